/*
 * Receives either the raw response text or an error message.
 */
package com.evretec.common.http;

/**
 * 描述   网络请求结果回调，返回数据或异常信息
 */
public interface ICallBack {
    //ICallBack是暴露给外部使用的
    void onSuccess(String result);

    void onError(String errorMsg);
}

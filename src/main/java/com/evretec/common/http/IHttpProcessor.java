/*
 * Contract for a pluggable network backend that HttpProxy.init installs and then forwards to.
 */
package com.evretec.common.http;

import java.util.Map;

/**
 * 描述  网络处理接口
 */
public interface IHttpProcessor {
    void post(String url, Map<String, String> params, ICallBack callback);

    void get(String url, Map<String, String> params, ICallBack callback);
}

/*
 * Turns a Retrofit response with a BaseModel body into one of two hooks. onSuccess receives the
 * body only when the HTTP call succeeded, the body is present and its code equals
 * ResCode.STATUS_SUCCESS_CODE. A non-2xx status, an empty body, a non-success code and a transport
 * failure all end in onFailure(String) with a message.
 */
package com.evretec.common.http.callback;

import android.util.Log;

import com.evretec.common.http.ResCode;
import com.evretec.common.http.base.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NetCallBack<T extends BaseModel> implements Callback<T> {

    private static final String TAG = "NetCallBack";

    private static final String GET_DATA_EXCEPTION = "获取数据异常";
    private static final String SERVER_EXCEPTION = "服务器异常";

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            if(response.body()!=null) {
                T model = (T) response.body();
                Log.w(TAG,"model.getCode()="+model.getCode());
                if (model.getCode() != ResCode.STATUS_SUCCESS_CODE) { //接口出现异常
                    onFailure(model.getMsg());
                } else {
                    onSuccess(model);
                }
            }else{
                onFailure(GET_DATA_EXCEPTION);
            }
        } else {
            onFailure(SERVER_EXCEPTION);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // getMessage() may return null, so onFailure(String) can receive null from this path.
        onFailure(t.getMessage());
    }

    protected abstract void onSuccess(T entity);

    protected abstract void onFailure(String msg);

}

/*
 * Subscriber that passes each emitted item to onSuccess, reports completion through onFinished and
 * maps any error to a display message for onFailure(Throwable, String). Under the Rx contract,
 * onCompleted and onError are exclusive terminal events. As a result, onFinished does not run
 * after a failure, and subclasses that need cleanup must do it in both hooks.
 */
package com.evretec.common.http.callback;

import android.net.ParseException;
import android.util.MalformedJsonException;

import com.blankj.utilcode.util.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class SubscriberNetCallBack<T> extends Subscriber<T> {
    private static final String TAG = "SubscriberNetCallBack";

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        onFinished();
    }

    public class ERROR {
        public static final int UNKNOWN             = -1000;
        public static final int PARSE_ERROR         = -1001;
        public static final int NETWORD_ERROR       = -1002;
        public static final int SSL_ERROR           = -1005;
        public static final int TIMEOUT_ERROR       = -1006;

        public static final int ILLEGAL_STATE_ERROR = -1007;
    }


    @Override
    public void onError(Throwable e) {
        LogUtils.e("HTTP--ExceptionHandler", "handleHttpException error:" + e.getMessage());
        String showMsg = "";
        // Checks run in order and the first match wins; HttpException covers responses with a
        // non-2xx status, and the later branches cover parsing, connection, certificate and
        // timeout failures.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String httpCode = "" + httpException.code();
            // message() is the HTTP status reason text of the response, not its body.
            showMsg = httpException.message();
        } else if (e instanceof JSONException
                || e instanceof ParseException
                || e instanceof MalformedJsonException
                || e instanceof ClassCastException) {
            // A ClassCastException is reported with the same JSON message as the parser
            // exceptions.
            showMsg = "json解析错误";
        } else if (e instanceof ConnectException) {
            showMsg = "连接失败";
        } else if (e instanceof javax.net.ssl.SSLHandshakeException) {
            showMsg = "证书验证失败";
        } else if (e instanceof ConnectTimeoutException) {
            showMsg = "连接超时";
        } else if (e instanceof SocketTimeoutException) {
            showMsg = "连接超时";
        } else if (e instanceof IllegalStateException) {
            showMsg = "状态不合法";

        } else {
            showMsg = "网络异常";
        }

        // The original throwable is passed along so subclasses can inspect more than the mapped
        // message.
        onFailure(e, showMsg);
    }

    protected abstract void onSuccess(T entity);

    protected abstract void onFailure(Throwable e, String msg);

    protected abstract void onFinished();
}

/*
 * Turns a failed request's Throwable into a short message for a toast. HTTP errors give their
 * reason phrase. Parse, connection, certificate and timeout failures give fixed Chinese text.
 * Anything else gives the throwable's own message.
 */
package com.free.readbook.utils;

import android.net.ParseException;
import android.util.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 描述  : Retrofit 2.0 报错信息
 */

public class ErrorUtils {
    public static String getError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            return httpException.message();
        } else if (e instanceof JSONException
                || e instanceof ParseException
                || e instanceof MalformedJsonException
                || e instanceof ClassCastException) {
            return "json解析错误";
        } else if (e instanceof ConnectException) {
            return "连接失败";
        } else if (e instanceof SSLHandshakeException) {
            return "证书验证失败";
        } else if (e instanceof ConnectTimeoutException) {
            return "连接超时";
        } else if (e instanceof SocketTimeoutException) {
            return "连接超时";
        } else {
            // getMessage can be null for an exception built without a message.
            return e.getMessage();
        }
    }
}

/*
 * Static shortcuts that pass requests unchanged to the HttpProxy singleton, so HttpProxy.init must
 * have run first.
 */
package com.evretec.common.http;

import java.util.Map;

public class HttpUtils {
    public static void post(String url, Map<String, String> params, ICallBack callback) {
        HttpProxy.getInstance().post(url, params, callback);
    }

    public static void get(String url, Map<String, String> params, ICallBack callback) {
        HttpProxy.getInstance().get(url, params, callback);
    }
}

/*
 * A single shared entry point that forwards every post and get call, unchanged, to a network
 * processor installed through init. The processor sits in a static field, so one installation
 * serves all callers and a later init replaces it for everyone.
 */
package com.evretec.common.http;

import java.util.Map;

public class HttpProxy implements IHttpProcessor {
    private static IHttpProcessor iHttpProcessor;

    private HttpProxy() {
    }

    //creator of singleton class
    public static final HttpProxy getInstance() {
        return LazyHolder.INSTANCE;
    }

    //静态内部类，实现单例模式
    private static class LazyHolder {
        private static final HttpProxy INSTANCE = new HttpProxy();
    }

    public static void init(IHttpProcessor httpProcessor) {
        iHttpProcessor = httpProcessor;
    }

    @Override
    public void post(String url, Map<String, String> params, ICallBack callback) {
        // Throws NullPointerException if init has not run yet; get below has the same
        // precondition.
        iHttpProcessor.post(url, params, callback);
    }

    @Override
    public void get(String url, Map<String, String> params, ICallBack callback) {
        iHttpProcessor.get(url, params, callback);
    }
}

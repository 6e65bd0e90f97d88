/*
 * Holds one OkHttpClient for the process, whose interceptor adds the saved token, plus a Retrofit
 * built on that client. create goes through getRetrofit. getRetrofit rereads the base URL property
 * on each call and rebuilds Retrofit only when the value changes, always reusing the same client.
 */
package com.evretec.common.http;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit入口（单例）：服务地址取系统属性api.base.url，默认HttpParams.BaseUrl；
 * 每个请求带上登录保存的Token（请求头token）
 */
public class HttpApi {

    /**
     * 服务地址的系统属性名
     */
    private static final String BASE_URL_PROPERTY = "api.base.url";

    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile HttpApi instance;

    private final OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private String retrofitBaseUrl;

    private HttpApi() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // 每次请求时读取，登录/退出后立即生效
                        String token = SPUtils.getInstance().getString("Token");
                        Request request = chain.request();
                        if (token != null && !token.isEmpty()) {
                            // header replaces any token header already set instead of adding a
                            // second one.
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public static HttpApi getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads from both creating it.
        if (instance == null) {
            synchronized (HttpApi.class) {
                if (instance == null) {
                    instance = new HttpApi();
                }
            }
        }
        return instance;
    }

    /**
     * 创建接口实例；服务地址在每次创建时读取，属性改变后重建Retrofit
     */
    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * synchronized keeps the check and the two field writes together across threads.
     */
    private synchronized Retrofit getRetrofit() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, HttpParams.BaseUrl);
        // Retrofit要求baseUrl以"/"结尾
        if (!baseUrl.endsWith("/")) {
            // For example, a value ending in /v1 becomes /v1/.
            baseUrl = baseUrl + "/";
        }
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            // baseUrl throws on a malformed value. The fields are assigned only after build
            // succeeds, so in that case the previous Retrofit stays in place. Services created
            // before a rebuild keep the old base URL.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}

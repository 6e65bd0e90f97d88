/*
 * Rx transformers for network calls. handleResult turns each HttpResultEntity into its data or
 * into an error. rxSchedulerHelper runs the subscription on the io scheduler and delivers results
 * on the Android main thread. Neither keeps state between calls.
 */
package com.evretec.common.http.rxbase;

import com.evretec.common.http.ResCode;
import com.evretec.common.http.entity.HttpResultEntity;
import com.evretec.common.http.exception.CaseCode;
import com.evretec.common.http.exception.ServerException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求的Rx转换
 */
public class RxUtils {

    /**
     * 统一处理返回结果：code为ResCode.STATUS_SUCCESS_CODE时发送data（可为null），
     * 否则发送ServerException，其message为服务端msg，cause的message为服务端code
     */
    public static <T> Observable.Transformer<HttpResultEntity<T>, T> handleResult() {
        return new Observable.Transformer<HttpResultEntity<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResultEntity<T>> upstream) {
                return upstream.flatMap(new Func1<HttpResultEntity<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResultEntity<T> result) {
                        // Only ResCode.STATUS_SUCCESS_CODE counts as success, and any other code
                        // ends the stream with an error instead of emitting.
                        if (result.code == ResCode.STATUS_SUCCESS_CODE) {
                            return Observable.just(result.data);
                        }
                        // A failed result emits no item; the error goes straight to onError.
                        return Observable.error(new ServerException(result.msg, new CaseCode(String.valueOf(result.code))));
                    }
                });
            }
        };
    }

    /**
     * 统一线程处理：io线程请求，主线程回调。
     * 返回原始类型Transformer：调用处在handleResult之前或之后、带或不带类型参数都可使用
     */
    @SuppressWarnings("rawtypes")
    public static <T> Observable.Transformer rxSchedulerHelper() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                // subscribeOn puts the upstream request on the io pool, and observeOn moves every
                // operator chained after this one, and the subscriber, onto the main looper.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}

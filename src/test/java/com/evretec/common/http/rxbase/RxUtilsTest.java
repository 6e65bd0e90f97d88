/*
 * Checks RxUtils.handleResult, the transformer that unwraps a server reply envelope. A reply with
 * code 1 emits only its data and completes. A reply with code 7002 emits no value and fails with a
 * ServerException that carries the server's message, with the code as text in its cause.
 */
package com.evretec.common.http.rxbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evretec.common.http.entity.HttpResultEntity;
import com.evretec.common.http.exception.ServerException;

import org.junit.Test;

import rx.Observable;
import rx.observers.TestSubscriber;

public class RxUtilsTest {

    /**
     * Builds the envelope by setting its fields directly, so the transformer is tested without any
     * server.
     */
    private static HttpResultEntity<String> entity(int code, String msg, String data) {
        HttpResultEntity<String> entity = new HttpResultEntity<>();
        entity.code = code;
        entity.msg = msg;
        entity.data = data;
        return entity;
    }

    @Test
    public void handleResultEmitsDataOnSuccessCode() {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        // Code 1 is the success code here: only the payload comes out, not the envelope.
        Observable.just(entity(1, "ok", "payload"))
                .compose(RxUtils.<String>handleResult())
                .subscribe(subscriber);

        subscriber.assertNoErrors();
        subscriber.assertValue("payload");
        subscriber.assertCompleted();
    }

    @Test
    public void handleResultErrorsWithServerMessageAndCodeInCause() {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        Observable.just(entity(7002, "not yet", null))
                .compose(RxUtils.<String>handleResult())
                .subscribe(subscriber);

        subscriber.assertNoValues();
        subscriber.assertError(ServerException.class);
        Throwable e = subscriber.getOnErrorEvents().get(0);
        assertEquals("not yet", e.getMessage());
        assertTrue(e.getCause() != null);
        // The numeric code survives only as the cause's message text, as "7002".
        assertEquals("7002", e.getCause().getMessage());
    }
}

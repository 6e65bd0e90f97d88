/*
 * Base class that gives each subclass one HttpApi, fetched from HttpApi.getInstance when
 * constructed.
 */
package com.evretec.common.http.api;

import com.evretec.common.http.HttpApi;

public class ApiWrapper {

    protected final HttpApi httpApi;

    public ApiWrapper() {
        httpApi = HttpApi.getInstance();
    }
}

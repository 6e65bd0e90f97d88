/*
 * Holds the response status value 1, which marks success.
 */
package com.evretec.common.http;

public class ResCode {
    /**
     * 响应成功
     */
    public static final int STATUS_SUCCESS_CODE = 1;
}

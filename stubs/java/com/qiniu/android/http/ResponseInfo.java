package com.qiniu.android.http;

/**
 * Stand-in for the Qiniu SDK's upload response summary: HTTP status (negative for failures before
 * an answer), request id, error text, host and duration.
 */
public final class ResponseInfo {
    /** No answer: the connection failed or timed out. */
    public static final int NETWORK_ERROR = -1;
    /** The caller's cancellation signal stopped the upload. */
    public static final int CANCELLED = -2;
    /** The file, key or token given can't be uploaded. */
    public static final int INVALID_ARGUMENT = -4;

    public final int statusCode;
    public final String reqId;
    public final String error;
    public final String host;
    /** Seconds the upload took. */
    public final double duration;

    public ResponseInfo(int statusCode, String reqId, String error, String host, double duration) {
        this.statusCode = statusCode;
        this.reqId = reqId;
        this.error = error;
        this.host = host;
        this.duration = duration;
    }

    /** True when the upload host answered HTTP 200. */
    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", reqId:" + reqId + ", host:" + host
                + ", duration:" + duration + " s, error:" + error + "}";
    }
}

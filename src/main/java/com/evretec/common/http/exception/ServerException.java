/*
 * Checked exception built either empty or from a message and its cause.
 */
package com.evretec.common.http.exception;

public class ServerException extends Exception {

    public ServerException() {
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }

}

/*
 * Generic response envelope holding a status code, a message, the typed payload in data and a time
 * string; toString prints all four.
 */
package com.evretec.common.http.entity;

public class HttpResultEntity<T> {

    public int code;
    public String msg;
    public T data;
    public String time;

    @Override
    public String toString() {
        return "HttpResultEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", time='" + time + '\'' +
                '}';
    }
}

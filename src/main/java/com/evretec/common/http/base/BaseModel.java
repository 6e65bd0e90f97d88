/*
 * Holds a response's numeric code and its message, readable through getters only.
 */
package com.evretec.common.http.base;

/**
 * 接口返回的基础结构：code为1表示成功，否则msg为错误信息
 */
public class BaseModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

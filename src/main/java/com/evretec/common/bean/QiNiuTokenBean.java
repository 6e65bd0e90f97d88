/*
 * Holds the upload token string, which is null when the key is missing.
 */
package com.evretec.common.bean;

/**
 * 七牛上传凭证
 */
public class QiNiuTokenBean {

    private String token;

    public String getToken() {
        return token;
    }
}

/*
 * Read-only login result filled by JSON mapping. uid is an int, so a missing key reads as 0, and
 * missing strings read as null.
 */
package com.evretec.common.bean;

/**
 * 登录/注册结果：uid（保存为int的"UserId"，也是声网RTM的登录id）、手机号、昵称、token
 */
public class LoginBean {

    private int uid;
    private String mobile;
    private String name;
    private String token;

    public int getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}

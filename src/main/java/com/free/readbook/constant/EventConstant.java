/*
 * String keys that name the login, registration and password-reset events.
 */
package com.free.readbook.constant;

public class EventConstant {

    public static final String login = "login";

    public static final String register = "reg";

    public static final String forgetPassWord = "reset";
}

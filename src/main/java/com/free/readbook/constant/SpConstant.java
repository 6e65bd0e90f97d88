/*
 * Key names for values kept through the shared-preferences helper, such as the login token the web
 * detail screen reads, plus one integer tag.
 */
package com.free.readbook.constant;

public class SpConstant {

    public static final String TOKEN = "Token";

    public static final String UserName = "UserName";

    public static final String Mobile = "Mobile";

    public static final String UserId = "UserId";

    public static final String passWord = "passWord";

    public final static int VIPTAG = 2407;


}

/*
 * Shared string constants; interface fields are implicitly public static final. Most are key
 * names, but ERROR is a user-facing message.
 */
package com.evretec.common.base;

public interface SpKeys {

    public  static final String PASSWORD = "password";
    public  static final String NAME = "name";
    public  static final String  ACCOUNT = "account";
    /**
     * Message text shown on server failure, not a key.
     */
    public  static final String  ERROR = "访问服务器异常";
    public  static final String LOGIN = "login";
    public  static final String  ROLE = "role";
    /**
     * Capital T; keys are case-sensitive, so "token" would be a different entry.
     */
    public  static final String  TOKEN = "Token";
    public  static final String GENDER = "gender";
    public  static final String CLASSID = "classid";            //分类ID
    public  static final String PROVINCE = "province";         //省
    public  static final String CITY = "city";                //市
    public  static final String AREA = "area";                //区域
    public  static final String ACCEPT = "accept";             //个人信息
    public  static final String COACHACCEPT = "coachaccept";   //驾校信息
    public  static final String CONSULTACCEPT = "consultaccept";  //资讯偏好中的科目和车型
    public  static final String USERID = "userid";  //用户id
}

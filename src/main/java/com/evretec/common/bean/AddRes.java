/*
 * Response with code, message, time kept as text, and string data.
 */
package com.evretec.common.bean;

public class AddRes {

    /**
     * code : 100
     * msg : 成功
     * time : 1590807843.0505
     */

    public int code;
    public String msg;
    public String time;
    public String data;
}

/*
 * A response envelope whose data payload is a single boolean.
 */
package com.evretec.common.bean;

public class ResInfo {

    public int code;
    public String msg;
    public boolean data;
    public String time;
}

/*
 * Event payload delivered to busEvent subscribers; every field is public.
 */
package com.evretec.common.base;

public class BusInfo {

    public String msg;
    public int type;
    public String commentId;
    public int commentPos;
}

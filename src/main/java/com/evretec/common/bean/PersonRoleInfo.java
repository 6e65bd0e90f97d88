/*
 * Three independent 0/1 flags with nothing tying them together, so one user may hold several. A
 * missing key reads as 0.
 */
package com.evretec.common.bean;

/**
 * 当前用户的身份：是否VIP、辅导师、咨询师（1是 0否）
 */
public class PersonRoleInfo {

    private int isvip;
    private int iscoaches;
    private int iscounselor;

    public int getIsvip() {
        return isvip;
    }

    public int getIscoaches() {
        return iscoaches;
    }

    public int getIscounselor() {
        return iscounselor;
    }
}

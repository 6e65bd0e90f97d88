/*
 * Read-only public profile of five strings filled by JSON mapping. Any field whose key is missing
 * reads as null.
 */
package com.evretec.common.bean;

/**
 * 辅导师/咨询师的公开资料
 */
public class UserDetailBean {

    private String head_img;
    private String register_name;
    private String aptitudes;
    private String ability;
    private String consult_address;

    public String getHead_img() {
        return head_img;
    }

    public String getRegister_name() {
        return register_name;
    }

    public String getAptitudes() {
        return aptitudes;
    }

    public String getAbility() {
        return ability;
    }

    public String getConsult_address() {
        return consult_address;
    }
}

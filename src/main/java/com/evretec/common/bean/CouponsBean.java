/*
 * Read-only coupon record. Serializing it through an Intent works because every field is a
 * primitive or a String.
 */
package com.evretec.common.bean;

import java.io.Serializable;

/**
 * 优惠券（通过Intent传递，需可序列化）；status为1表示可使用
 */
public class CouponsBean implements Serializable {

    private int id;
    private String coupon_title;
    private String create_time;
    private String available_time;
    private int status;

    public int getId() {
        return id;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAvailable_time() {
        return available_time;
    }

    public int getStatus() {
        return status;
    }
}

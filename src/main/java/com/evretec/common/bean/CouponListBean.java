/*
 * Wraps the coupon list. data is null when the key is missing.
 */
package com.evretec.common.bean;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponListBean {

    private List<CouponsBean> data;

    public List<CouponsBean> getData() {
        return data;
    }
}

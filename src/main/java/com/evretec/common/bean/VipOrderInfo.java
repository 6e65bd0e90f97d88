/*
 * Read-only VIP order. id, number and amount sit at the top level, and the buyer's name, phone and
 * expiry sit in detail, which is null when absent.
 */
package com.evretec.common.bean;

/**
 * VIP订单
 */
public class VipOrderInfo {

    private int id;
    private String order_number;
    /**
     * The amount is text. No number conversion happens here.
     */
    private String paymoney;
    private DetailBean detail;

    public int getId() {
        return id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {

        private String register_name;
        private String mobile;
        /**
         * VIP到期时间，单位秒
         */
        private long due_time;

        public String getRegister_name() {
            return register_name;
        }

        public String getMobile() {
            return mobile;
        }

        public long getDue_time() {
            // The value is in seconds, so multiply by 1000 for millisecond APIs.
            return due_time;
        }
    }
}

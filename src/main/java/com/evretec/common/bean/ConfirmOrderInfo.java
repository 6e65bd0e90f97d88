/*
 * Pairs an order_id kept as a String with paymoney held as a double.
 */
package com.evretec.common.bean;

public class ConfirmOrderInfo {

    public String order_id;
    public double paymoney;
}

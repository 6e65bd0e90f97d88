/*
 * Carries only one boolean, read from the JSON key data.
 */
package com.evretec.common.bean;

public class PayRes {

    public boolean data;


}

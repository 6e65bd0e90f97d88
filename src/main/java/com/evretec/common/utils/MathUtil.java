/*
 * Shortens counts: non-positive gives 0, below 10000 prints unchanged, otherwise tens of thousands
 * to one half-up decimal, e.g. 12345 gives 1.2万+.
 */
package com.evretec.common.utils;

import java.math.BigDecimal;

/**
 *
 * 描述: 数字的操作类
 */


public class MathUtil {
    //将整数变成带文字意义的字符串
    public static String formatNum(int num){
        if(num<=0){
            return "0";
        }
        if(num<10000){
            return num+"";
        }
        return new BigDecimal(num/10000.0).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue()+"万+";
    }
}

package com.evretec.common.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算
 */
public class ArithUtil {

    /**
     * v1 - v2 without binary rounding errors: sub(0.3, 0.1) gives 0.2, not 0.19999999999999998.
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}

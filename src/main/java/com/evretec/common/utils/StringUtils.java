package com.evretec.common.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * True for null and "". Callers trim first where blanks must count as empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}

/*
 * Serializes objects to JSON through a single Gson instance created once and shared.
 */
package com.evretec.common.utils;

import com.google.gson.Gson;

/**
 * Json 转换
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }
}

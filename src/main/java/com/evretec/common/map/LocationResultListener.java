package com.evretec.common.map;

/**
 * 定位结果监听
 */
public interface LocationResultListener {
    /**
     * 回调定位结果
     */
    void locationListener(LocationResultEntity locationResultEntity);
}

/*
 * Plain holder for one location result, filled by LocationManager's listener from an AMapLocation
 * and passed to a LocationResultListener. The raw AMapLocation is kept alongside the copied
 * fields. toString prints every field, putting string values in single quotes.
 */
package com.evretec.common.map;

import com.amap.api.location.AMapLocation;

public class LocationResultEntity {

    // 错误信息
    public String errorInfo;
    // 错误码
    public Integer errorCode;
    // 省
    public String province;
    // 市
    public String cityName;
    // 市ID
    public String cityId;
    // 当前的具体地址
    public String address;
    // 区域编码
    public Integer districtCode;
    // 区名
    public String district;
    // 地址经度
    public double longitude;
    // 地址纬度
    public double latitude;
    // 当前所在道路
    public String road;
    // 当前所在位置名称
    public String aoiName;
    // 定位信息
    public AMapLocation aMapLocation;

    /**
     * Null fields print as null. The nested AMapLocation is rendered by its own toString, so the
     * output can be long.
     */
    @Override
    public String toString() {
        return "LocationResultEntity{" +
                "errorInfo='" + errorInfo + '\'' +
                ", errorCode=" + errorCode +
                ", province='" + province + '\'' +
                ", cityName='" + cityName + '\'' +
                ", cityId='" + cityId + '\'' +
                ", address='" + address + '\'' +
                ", districtCode=" + districtCode +
                ", district='" + district + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", road='" + road + '\'' +
                ", aoiName='" + aoiName + '\'' +
                ", aMapLocation=" + aMapLocation +
                '}';
    }
}

/*
 * Wraps an AMap location client in a process-wide singleton that takes one high-accuracy fix and
 * hands it to a registered LocationResultListener as a LocationResultEntity. Callers set the
 * listener, then call start(context); the client calls the shared listener field, which copies the
 * AMapLocation fields into a new entity and passes it on. stop() halts the client and detaches the
 * listener, and destroy() releases the client. Because start() builds a fresh client each time, it
 * can run again after destroy().
 */
package com.evretec.common.map;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager {

    private final static String TAG = LocationManager.class.getName();
    /**
     * Only one result listener is kept, and setting a new one replaces the old. While it is null,
     * every location result is dropped.
     */
    private LocationResultListener locationResultListener;
    //声明mlocationClient对象
    private AMapLocationClient locationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption locationOption = null;
    private static LocationManager instance;

    public void setLocationResultListener(LocationResultListener locationResultListener) {
        this.locationResultListener = locationResultListener;
    }

    /**
     * 单例模式
     * 双重校验加锁
     */
    public static LocationManager getInstance() {
        // The unsynchronized first check keeps the common path lock-free. The second check under
        // the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the application context so the client does not hold on to a passed-in activity. Each
     * call builds a new client and option set and overwrites both fields.
     */
    public void start(Context context) {
        //初始化定位
        locationClient = new AMapLocationClient(context.getApplicationContext());
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // High-accuracy mode combined with setOnceLocation(true) below, so the client delivers a
        // single fix per start rather than a stream of updates.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否单次定位
        locationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(listener);
        //启动定位
        locationClient.startLocation();
    }

    public void stop() {
        //停止定位
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * Setting both fields to null after onDestroy makes later stop() and destroy() calls do
     * nothing until start() builds a new client.
     */
    public void destroy() {
        //销毁定位
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Created once with the manager and reused for every client, so stop() unregisters the same
     * instance that start() registered.
     */
    private AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Results are dropped when nothing is listening. A result that carries a failure code
            // is still delivered, with errorCode and errorInfo copied alongside whatever
            // coordinates it holds.
            if (aMapLocation == null || null == locationResultListener) {
                return;
            }
            Log.e(TAG, aMapLocation.toString());
            //定位信息封装对象
            LocationResultEntity locationResultEntity = new LocationResultEntity();
            //省
            locationResultEntity.province = aMapLocation.getProvince();
            //错误码
            locationResultEntity.errorCode = aMapLocation.getErrorCode();
            //错误信息
            locationResultEntity.errorInfo = aMapLocation.getErrorInfo();
            //纬度
            locationResultEntity.latitude = aMapLocation.getLatitude();
            //经度
            locationResultEntity.longitude = aMapLocation.getLongitude();
            //获取城市ID
            locationResultEntity.cityId = aMapLocation.getCityCode();
            //获取城市名称
            locationResultEntity.cityName = aMapLocation.getCity();
            //获取区域名称
            locationResultEntity.district = aMapLocation.getDistrict();
            //获取全地址
            locationResultEntity.address = aMapLocation.getAddress();
            //获取定位对象
            locationResultEntity.aMapLocation = aMapLocation;
            //街道,当前所在道路
            locationResultEntity.road = aMapLocation.getStreet();
            locationResultEntity.aoiName = aMapLocation.getAoiName();
            //将地址对象回调
            locationResultListener.locationListener(locationResultEntity);
        }
    };
}

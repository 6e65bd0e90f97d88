/*
 * Sets a static application Context at process start for code that has no Context of its own. The
 * field is null until onCreate runs.
 */
package com.evretec.common.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 公共Application：保存全局Context
 */
public class BaseApplication extends Application {

    /**
     * 应用的Context，onCreate中赋值
     */
    public static Context context;

    /**
     * 访问服务器失败时的通用提示
     */
    public static final String ERROR = SpKeys.ERROR;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // SPUtils等工具类使用的Application
        Utils.init(this);
    }
}

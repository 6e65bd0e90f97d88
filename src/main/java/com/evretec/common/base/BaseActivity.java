/*
 * Template for activities. onCreate sets the subclass's layout, binds its views, registers it with
 * the default EventBus, and only then calls init. onDestroy unregisters before the framework
 * teardown.
 */
package com.evretec.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Activity基类：设置布局、绑定控件、注册EventBus，然后调用init()
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        ButterKnife.bind(this);
        // register throws if the object is already registered. EventBus also rejects a subscriber
        // that has no @Subscribe method, and busEvent supplies one for every subclass.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    /**
     * @return 页面布局 R.layout.*
     */
    protected abstract int getContentLayout();

    /**
     * 布局和控件就绪后初始化页面
     */
    protected abstract void init();

    /**
     * EventBus事件，子类按需重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busEvent(BusInfo info) {
    }

    /**
     * 控件不在这里解绑：子类(如AudioCallActivity)在super.onDestroy()之后仍使用绑定的控件
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}

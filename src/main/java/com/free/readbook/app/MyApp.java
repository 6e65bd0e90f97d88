/*
 * Application subclass that keeps a static handle to the running instance and sets up app-wide
 * services once at process start: keyboard observer, music manager, toast helper, chat manager and
 * WeChat API. Other code reaches these through the() and the getters, which return null if read
 * before onCreate has run.
 */
package com.free.readbook.app;

import com.free.readbook.agora.rtm.ChatManager;
import com.free.readbook.utils.KeyboardVisibilityObserver;
import com.lzx.starrysky.manager.MusicManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evretec.common.base.BaseApplication;
import com.evretec.common.toast.ToastUtils;

public class MyApp extends BaseApplication
{

    private static MyApp sInstance;
    public IWXAPI iwxapi;

    public static MyApp the()
    {
        return sInstance;
    }
    private ChatManager mChatManager;


    private static final String WXAppid = "YOUR_WX_APP_ID";

    @Override
    public void onCreate()
    {
        super.onCreate();
        KeyboardVisibilityObserver.getInstance().init(this);
        // Assigned after the keyboard observer is set up, so the() returns null inside that init
        // call but is set for every step that follows.
        sInstance = this;
        MusicManager.initMusicManager(this);
        ToastUtils.init(this);
        mChatManager = new ChatManager(this);
        // The chat manager is created and initialised here before any screen can ask for it
        // through getChatManager.
        mChatManager.init();
        initWXPay();

    }


    /**
     * 初始化支付
     */
    private void initWXPay() {
        // 微信支付
        iwxapi = WXAPIFactory.createWXAPI(this, WXAppid, true); // 初始化微信api
        iwxapi.registerApp(WXAppid); // 注册appid
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    public void setIwxapi(IWXAPI iwxapi) {
        this.iwxapi = iwxapi;
    }

    public ChatManager getChatManager()
    {
        return mChatManager;
    }



}

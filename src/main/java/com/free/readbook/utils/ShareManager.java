/*
 * Shows the ShareSDK one-key share panel with a title, links, text and image supplied by the
 * caller. The manager is a single instance, created through the holder class the first time
 * newInstance is called.
 */
package com.free.readbook.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareManager {


    /**
     * 私有构造，防止外部创建
     */
    private ShareManager() {
    }

    /**
     * 使用静态内部类的方式进行单例
     */
    private static class LazyHolder {
        private static final  ShareManager INSTANCE = new ShareManager();
    }

    /**
     * 获取对象
     */
    public final static ShareManager newInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * OneKeyShare 分享
     */
    public void showOneShare(Context context, String title, String titleUrl, String text, String imageUrl, String url, OneKeyShareCallback shareCallback){
        // A new OnekeyShare is made for each call, so no settings carry over between shares; SSO
        // is turned off for authorisation before the panel shows.
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl 标题跳转链接
        oks.setTitleUrl(titleUrl);
        // text是分享文本
        oks.setText(text);
        // imageUrl网络图片url
        oks.setImageUrl(imageUrl);
        // url 分享链接
        oks.setUrl(url);
        // 设置分享事件回调
        oks.setCallback(shareCallback);

        // 启动分享GUI
        oks.show(context);
    }


}

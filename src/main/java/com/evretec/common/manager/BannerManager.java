/*
 * Configures a youth Banner carousel in three ways: from local integer image references, or from
 * URL lists through one of two image loaders. Each method sets style, loader, images, page
 * transformer, autoplay, delay and indicator position, then calls start() last so the settings
 * take effect. The two URL methods return at once on a null or empty list. They apply the one-time
 * settings only when isInit is true, so later calls just swap the image list.
 */
package com.evretec.common.manager;

import androidx.viewpager.widget.ViewPager;

import com.evretec.common.base.FindLoader;
import com.evretec.common.base.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.List;

/**
 * Banner 图片轮播设置
 *
 */
public class BannerManager {

    /**
     * 本地数据
     *
     * @param banner
     * @param list
     * @param classTransform
     */
    public static void setDataLocal(Banner banner, List<Integer> list, Class<? extends ViewPager.PageTransformer> classTransform ) {
        // 设置banner样式
        banner.setBannerStyle(1);
        // 设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // 设置图片集合
        banner.setImages(list);
        // 设置banner动画效果
        banner.setBannerAnimation(classTransform);
        // 设置自动轮播，默认为true
        banner.isAutoPlay(true);
        // 设置轮播时间
        banner.setDelayTime(3000);
        // 设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        banner.releaseBanner();
        // banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    /**
     * 三界面数据
     *
     * @param classTransform
     */
    public static void setData(Banner banner, boolean isInit, List<String> list,  Class<? extends ViewPager.PageTransformer> classTransform ) {

        // An empty list returns before setImages, so images already shown by an earlier call are
        // not cleared.
        if (list == null || list.size() == 0) {
            return;
        }
        if (isInit) {
            // 设置banner样式 ;
            banner.setBannerStyle(1);
            // 设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            // 设置banner动画效果 ;
            banner.setBannerAnimation(classTransform);
            // 设置自动轮播，默认为true  ;
            banner.isAutoPlay(true);
            // 设置轮播时间 ;
            banner.setDelayTime(4000);
            // 设置指示器位置（当banner模式中有指示器时） ;
            banner.setIndicatorGravity(7);
        }
        // 设置图片集合;
        banner.setImages(list);

        banner.stopAutoPlay();

        banner.start();
    }


    /**
     * 发现或者其他
     * @param banner
     * @param isInit
     * @param imagesUrl
     * @param classTransform
     */
    public static void setBannerData(Banner banner,boolean isInit, List<String> imagesUrl, Class<? extends ViewPager.PageTransformer> classTransform ) {
        // Same flow as setData, except the images go through FindLoader instead of
        // GlideImageLoader; the two methods otherwise match step for step.
        if (imagesUrl == null || imagesUrl.size() == 0) {
            return;
        }
        if (isInit) {
            // 设置banner样式 ;
            banner.setBannerStyle(1);
            // 设置图片加载器
            banner.setImageLoader(new FindLoader());
            // 设置banner动画效果 ;
            banner.setBannerAnimation(classTransform);
            // 设置自动轮播，默认为true  ;
            banner.isAutoPlay(true);
            // 设置轮播时间 ;
            banner.setDelayTime(4000);
            // 设置指示器位置（当banner模式中有指示器时） ;
            banner.setIndicatorGravity(7);
        }
        // 设置图片集合;
        banner.setImages(imagesUrl);

        banner.stopAutoPlay();

        banner.start();
    }
}

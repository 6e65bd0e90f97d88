/*
 * Banner loader that crop-fills each view and lets Glide load whatever path object the banner
 * passes in, such as a URL string.
 */
package com.evretec.common.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 发现页轮播图片加载
 */
public class FindLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}

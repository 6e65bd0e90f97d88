package com.evretec.common.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）
 */
public class ImageUtil {

    public static void displayImage(Context context, ImageView imageView, String url) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * defaultRes is shown while loading and when the url is empty or fails to load.
     */
    public static void displayImage(Context context, ImageView imageView, String url, int defaultRes) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes).fallback(defaultRes))
                .into(imageView);
    }

    /**
     * Glide refuses loads for a destroyed activity; a late network answer may still ask for one.
     */
    private static boolean isDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}

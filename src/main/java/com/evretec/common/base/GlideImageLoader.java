/*
 * Banner image loader. It creates rounded, padded image views and crop-scales each image. A String
 * is loaded as a URL through ImageUtil with a default placeholder, and an Integer is set as a
 * drawable resource.
 */
package com.evretec.common.base;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.R;
import com.evretec.common.image.ImageUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页自定义轮播
 */
public class GlideImageLoader extends ImageLoader {


    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView roundedImageView = new RoundedImageView(context);
        roundedImageView.setCornerRadius(20);
        // Pixel padding: 24 left and right, 8 top and bottom.
        roundedImageView.setPadding(24,8,24,8);
        return roundedImageView;
    }

    @Override
    public void displayImage(Context context, Object object, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Objects of any other type leave the image view unchanged.
        if (object instanceof String) {
            ImageUtil.displayImage(context,imageView,(String) object,R.drawable.base_event_def);
        } else if (object instanceof Integer) {
            imageView.setImageResource((Integer) object);
        }
    }

}

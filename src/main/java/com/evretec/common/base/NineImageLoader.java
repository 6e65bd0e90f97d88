/*
 * Loads nine-grid images through ImageUtil with a default placeholder; getCacheImage returns null
 * for every URL, so no cached bitmap is offered.
 */
package com.evretec.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lzy.ninegrid.NineGridView;
import com.evretec.common.R;
import com.evretec.common.image.ImageUtil;

public class NineImageLoader implements NineGridView.ImageLoader{

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {

        ImageUtil.displayImage(context, imageView, url, R.drawable.defaultimage);
    }
    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}

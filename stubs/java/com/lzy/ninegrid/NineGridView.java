// Stand-in for NineGridView (com.lzy.ninegrid.NineGridView), which is not served here: only its
// ImageLoader contract, which the app implements to draw grid and preview images; nothing in the app
// uses the grid view itself.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class NineGridView {

    public interface ImageLoader {
        /** Draws the image at url into imageView. */
        void onDisplayImage(Context context, ImageView imageView, String url);

        /** The image at url if it is cached, else null. */
        Bitmap getCacheImage(String url);
    }
}

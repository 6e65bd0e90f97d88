// Stand-in for Banner 1.4.x (com.youth.banner.loader.ImageLoader), which is not served here: an image
// loader whose pages are ImageViews; subclasses draw each entry into its view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}

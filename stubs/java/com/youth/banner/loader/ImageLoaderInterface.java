// Stand-in for Banner 1.4.x (com.youth.banner.loader.ImageLoaderInterface), which is not served here:
// makes the view of one banner page and fills it with one entry of the banner's image list.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}

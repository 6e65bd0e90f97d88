// Stand-in for Banner 1.4.x (com.youth.banner.Transformer), which is not served here: the page
// change effects a Banner can be given with setBannerAnimation.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}

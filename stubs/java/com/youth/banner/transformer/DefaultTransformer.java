// Stand-in for Banner 1.4.x (com.youth.banner.transformer.DefaultTransformer), which is not served
// here: the plain sliding page change; each page is drawn as it is, with no fade, scale or shift.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
    }
}

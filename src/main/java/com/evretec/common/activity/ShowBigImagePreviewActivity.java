/*
 * Full-screen image viewer. onCreate reads the image list and the start index from the Intent,
 * builds a black ViewPager in code, and hands the list to an inner PagerAdapter. The adapter makes
 * one ImageView per page, loads the big-image URL into it with Glide, and removes the view when
 * the pager drops that page.
 */
package com.evretec.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览：Bundle中"IMAGE_INFO"为图片列表，"CURRENT_ITEM"为当前展示的index，点击图片关闭
 */
public class ShowBigImagePreviewActivity extends Activity {

    private static final String IMAGE_INFO = "IMAGE_INFO";
    private static final String CURRENT_ITEM = "CURRENT_ITEM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast trusts that the extra was stored as a Serializable list of ImageInfo.
        // A missing extra gives null, which falls back to an empty list, and the pager then shows
        // zero pages.
        List<ImageInfo> imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        if (imageInfo == null) {
            imageInfo = new ArrayList<>();
        }
        int currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);

        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(0xFF000000);
        viewPager.setAdapter(new ImagePreviewAdapter(imageInfo));
        // The adapter is set first so the pager already has a page count when the start index is
        // applied.
        viewPager.setCurrentItem(currentItem);
        setContentView(viewPager);
    }

    private class ImagePreviewAdapter extends PagerAdapter {

        private final List<ImageInfo> imageInfo;

        ImagePreviewAdapter(List<ImageInfo> imageInfo) {
            this.imageInfo = imageInfo;
        }

        @Override
        public int getCount() {
            return imageInfo.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough here, and destroyItem can cast the key back to a View.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Glide is bound to the activity, so these loads follow its lifecycle.
            Glide.with(ShowBigImagePreviewActivity.this).load(imageInfo.get(position).getBigImageUrl()).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

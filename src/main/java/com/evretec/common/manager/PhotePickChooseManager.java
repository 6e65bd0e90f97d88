/*
 * Opens the photo picker and a full-screen image preview. The picker allows up to requestCount
 * photos, shows a camera entry and GIFs, has preview turned off, and reports back to the
 * activity's onActivityResult under PhotoPicker.REQUEST_CODE.
 */
package com.evretec.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.ninegrid.ImageInfo;
import com.evretec.common.activity.ShowBigImagePreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class PhotePickChooseManager {
    /**
     * 相册图片选择查看过程
     */
    public static void startPhotoPickActivity(Activity activity, int requestCount) {
        PhotoPicker.builder()
                .setPhotoCount(requestCount)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(activity, PhotoPicker.REQUEST_CODE);

    }

    public static void startShowBigActivity(Context context, List<String> urls, int position) {
        // 图片预览
        List<ImageInfo> imageInfo = new ArrayList<>();

        // Each URL serves as both the full image and the thumbnail; position picks the first image
        // shown, counted from 0.
        for (int i = 0; i < urls.size(); i++) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(urls.get(i));
            info.setThumbnailUrl(urls.get(i));
            imageInfo.add(info);
        }

        final Intent imgIntent = new Intent(context, ShowBigImagePreviewActivity.class);
        Bundle bun = new Bundle();
        // The ArrayList is Serializable, so the cast succeeds; the receiving screen must read
        // these two keys.
        bun.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
        bun.putInt("CURRENT_ITEM", position); // 当前展示的图片index
        imgIntent.putExtras(bun);
        context.startActivity(imgIntent);
    }
}

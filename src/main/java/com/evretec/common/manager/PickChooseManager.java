/*
 * Launches the photo picker, with either the picker's own request code or one the caller chooses,
 * and opens a full-screen preview of a URL list at a given position. The picker shows a camera
 * entry and GIFs, with in-picker preview off.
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

public class PickChooseManager {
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
    /**
     * Use this overload when one activity starts the picker from several places, so
     * onActivityResult can tell the results apart by code.
     */
    public static void startPhotoPickActivity(Activity activity, int requestCount, int code) {
        PhotoPicker.builder()
                .setPhotoCount(requestCount)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(activity, code);

    }
    public static void startShowBigActivity(Context context, List<String> urls, int position) {
        // 图片预览
        List<ImageInfo> imageInfo = new ArrayList<>();

        // Each URL fills both the big-image and thumbnail fields, and an empty list still starts
        // the activity.
        for (int i = 0; i < urls.size(); i++) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(urls.get(i));
            info.setThumbnailUrl(urls.get(i));

            imageInfo.add(info);
        }

        final Intent imgIntent = new Intent(context, ShowBigImagePreviewActivity.class);
        Bundle bun = new Bundle();
        bun.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
        bun.putInt("CURRENT_ITEM", position); // 当前展示的图片index
        imgIntent.putExtras(bun);
        context.startActivity(imgIntent);
    }
}

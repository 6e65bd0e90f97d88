/*
 * Builds a loading dialog: a centred window with a transparent background and no dimming, whose
 * content is an inflated layout with a spinning image and a message. The two shorter overloads
 * supply a default message and a cancelable dialog, then call the three-argument form. The dialog
 * is returned without being shown, so the caller shows and dismisses it.
 */
package com.free.readbook.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.free.readbook.R;

/**
 * desc : 显示Dialog
 */
public class DialogUtil {


    public static PopupWindow mPopupWindow;

    /**
     * 使用默认配置创建一个加载Dialog（可以返回键关闭）
     *
     * @param currentActivity 目标Activity
     * @return Dialog
     */
    public static Dialog makeLoadingDialog(Activity currentActivity) {
        return makeLoadingDialog(currentActivity, "正在加载...");
    }

    /**
     * 使用默认配置创建一个加载Dialog（可以返回键关闭）
     *
     * @param currentActivity 目标Activity
     * @param str             文本
     * @return Dialog
     */
    public static Dialog makeLoadingDialog(Activity currentActivity, String str) {
        return makeLoadingDialog(currentActivity, str, true);
    }

    /**
     * @param currentActivity 目标Activity
     * @param str             文本
     * @param status          指定返回键关闭（true：不阻塞返回，false：阻塞返回）
     * @return Dialog
     */
    public static Dialog makeLoadingDialog(
            Activity currentActivity,
            String str,
            boolean status) {
        // A null activity yields null, so callers must check the result before showing it.
        if (currentActivity == null) return null;
        Dialog loadingDialog = new Dialog(currentActivity, android.R.style.Theme_Material_Dialog_Alert);
        // One flag controls both back-key cancelling and outside-touch cancelling.
        loadingDialog.setCancelable(status);
        loadingDialog.setCanceledOnTouchOutside(status);
        View v = LayoutInflater.from(currentActivity)
                .inflate(R.layout.common_popupview, null);// 得到加载view
        ImageView imgBall = v.findViewById(R.id.popupview_loading_iv);
        TextView tipTextView = v.findViewById(R.id.popupview_loading_tv);
        tipTextView.setText(str);
        //创建一个围绕自身中心旋转的RotateAnimation对象
        RotateAnimation animation =
                new RotateAnimation(0, +359, Animation.RELATIVE_TO_SELF, 0.5f, //确定X轴的中心点
                        Animation.RELATIVE_TO_SELF, 0.5f);//确定Y轴的中心点
        // A turn from 0 to 359 degrees takes 2000 ms. With the linear interpolator and infinite
        // repeats, the image turns at a steady rate of about 180 degrees a second and never stops.
        animation.setDuration(2000);//设置动画执行的时间
        animation.setInterpolator(new LinearInterpolator());//设置为匀速动画
        animation.setRepeatCount(Animation.INFINITE);
        // The animation starts on the image now, before the dialog is shown.
        imgBall.startAnimation(animation);
        // A dim amount of 0 leaves the screen behind undarkened, and the transparent background
        // below leaves only the inflated layout visible.
        loadingDialog.getWindow().setDimAmount(0f);
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(v);// 设置布局
        return loadingDialog;
    }

}

package com.evretec.common.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evretec.common.R;

/**
 * desc : 显示Dialog
 */
public class DialogUtil {

    /**
     * 创建一个加载Dialog（可以返回键关闭）。 Returned unshown; the caller shows and dismisses it.
     *
     * @param currentActivity 目标Activity
     * @param message         文本
     * @return Dialog, or null without an activity
     */
    public static Dialog makeLoadingDialog(Activity currentActivity, String message) {
        if (currentActivity == null) return null;
        Dialog loadingDialog = new Dialog(currentActivity, android.R.style.Theme_Material_Dialog_Alert);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        View v = LayoutInflater.from(currentActivity)
                .inflate(R.layout.common_popupview, null);// 得到加载view
        ImageView imgBall = v.findViewById(R.id.popupview_loading_iv);
        TextView tipTextView = v.findViewById(R.id.popupview_loading_tv);
        tipTextView.setText(message);
        // One full turn about the image centre every 2000 ms, repeated at constant speed.
        RotateAnimation animation =
                new RotateAnimation(0, +359, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        imgBall.startAnimation(animation);
        // No dimming and a transparent window background, so only the layout's own content shows.
        loadingDialog.getWindow().setDimAmount(0f);
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(v);
        return loadingDialog;
    }

    /**
     * 确认对话框：message with a left button that only closes the dialog and a right button
     * that closes it and calls listener.onRightClicked().
     */
    public static void show(Context context, String message, String leftText, String rightText, final ClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onRightClicked();
                        }
                    }
                })
                .show();
    }

    public interface ClickListener {
        void onRightClicked();
    }
}

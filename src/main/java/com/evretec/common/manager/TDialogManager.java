/*
 * Shows centred TDialog dialogs through a FragmentManager and keeps the latest one in the static
 * tDialog so dismiss() can close it. Both show methods build the same dialog, which tapping
 * outside closes; they differ only in width, a fixed 800 or a share of the screen width.
 */
package com.evretec.common.manager;

import android.content.Context;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.evretec.common.R;

public class TDialogManager {

    public static TDialog tDialog;

    /**
     * The dialog is built and shown in one call. The previous tDialog reference is replaced, so
     * dismiss() reaches only this newest dialog.
     */
    public static void show(FragmentManager fragmentManager, int layoutResId, float dimAmount, final OnBindViewListener onBindView, final OnViewClickListener onViewClick, int... viewIds) {

        if (tDialog != null) {
            tDialog = null;
        }

        tDialog = new TDialog.Builder(fragmentManager)
                .setLayoutRes(layoutResId) // dialog布局

                .setGravity(Gravity.CENTER)
                .setDimAmount(dimAmount) //灰色渐变
                .setCancelableOutside(true) //是否可以点击空白处取消弹窗

                .addOnClickListener(viewIds) //对哪些控件进行点击（会把监听从外部传进去，统一在onViewClick接口中回调哪个id）
                .setOnBindViewListener(onBindView)  //监听，在此接口绑定数据时用
                .setOnViewClickListener(onViewClick)
                .setDialogAnimationRes(R.style.common_pop_anim_style)
                .setWidth(800)
                .create();
        tDialog.show();
    }

    /**
     * The context is needed only so setScreenWidthAspect can measure the screen. With 0.6, a
     * screen 1080 pixels wide gives a dialog about 648 pixels wide.
     */
    public static void show(Context context, FragmentManager fragmentManager, int layoutResId, float dimAmount, final OnBindViewListener onBindView, final OnViewClickListener onViewClick, int... viewIds) {

        if (tDialog != null) {
            tDialog = null;
        }

        tDialog = new TDialog.Builder(fragmentManager)
                .setLayoutRes(layoutResId) // dialog布局

                .setGravity(Gravity.CENTER)
                .setDimAmount(dimAmount) //灰色渐变
                .setCancelableOutside(true) //是否可以点击空白处取消弹窗

                .addOnClickListener(viewIds) //对哪些控件进行点击（会把监听从外部传进去，统一在onViewClick接口中回调哪个id）
                .setOnBindViewListener(onBindView)  //监听，在此接口绑定数据时用
                .setOnViewClickListener(onViewClick)
                .setDialogAnimationRes(R.style.common_pop_anim_style)
                .setScreenWidthAspect(context, 0.6f)
                .create();
        tDialog.show();
    }


    /**
     * The null check skips the call when no dialog has been shown yet.
     */
    public static void dismiss() {
        if (tDialog != null) {
            tDialog.dismiss();
        }
    }
}

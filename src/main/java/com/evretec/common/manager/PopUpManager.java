/*
 * Builds and shows CommonPopupWindow popups from a layout resource, with one static method for
 * each mix of size, animation, outside-touch behaviour and placement: dropped below an anchor
 * view, centred in an activity's decor view, or pinned to its bottom. Each show method overwrites
 * the shared static popupWindow, then forwards the popup's content view to an optional
 * onGetViewListener so the caller can bind data and clicks, and then shows the window. dismiss()
 * closes whatever that field last held. setNoCancelSate stands apart: it works on any PopupWindow
 * and consumes touches outside a given content size so they do not close it.
 */
package com.evretec.common.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evretec.common.R;
import com.evretec.common.view.pop.CommonPopupWindow;

public class PopUpManager {

    /**
     * Shared by every method here, it holds the popup from the most recent show call. It is the
     * only window dismiss() can reach, and the next show call replaces it.
     */
    public static CommonPopupWindow popupWindow;

    /**
     * Full-width, content-height popup hung below the anchor view mView, so it spans the width
     * under that view and closes when the user touches outside it.
     */
    public static void showPop(Context mContext, int layoutId, float backgroundLevel, View mView, final onGetViewListener listener) {

        if (popupWindow != null) {
            popupWindow = null;
        }

        popupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(layoutId)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.common_popwindow_anim_style)
                .setBackGroundLevel(backgroundLevel)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    // Wrapping the caller's listener lets it be null: the popup is still built and
                    // shown, but the caller gets no chance to work on the child views.
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        if (listener != null) {
                            listener.getChildView(view, layoutResId);
                        }
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // The y offset of -4 lifts the popup four pixels, so its top edge overlaps the bottom of
        // the anchor instead of sitting exactly on it.
        popupWindow.showAsDropDown(mView, 0, -4);
    }

    /**
     * Content-sized popup centred over the activity and closable by touching outside. mContext
     * builds it, while mActivity only supplies the decor view used as the parent for positioning.
     */
    public static void showPop(Context mContext, int layoutId, float backgroundLevel, Activity mActivity, final onGetViewListener listener) {

        if (popupWindow != null) {
            popupWindow = null;
        }

        popupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(layoutId)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.common_pop_anim_style)
                .setBackGroundLevel(backgroundLevel)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        if (listener != null) {
                            listener.getChildView(view, layoutResId);
                        }
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // Gravity.CENTER with zero offsets centres the popup in the activity window's decor view.
        // The activity must still have a window, since getWindow() is called here.
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Same as the centred showPop, except the width is MATCH_PARENT, so the popup spans the window
     * width while its height follows the layout.
     */
    public static void showPopByMatchParent(Context mContext, int layoutId, float backgroundLevel, Activity mActivity, final onGetViewListener listener) {

        if (popupWindow != null) {
            popupWindow = null;
        }

        popupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(layoutId)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.common_pop_anim_style)
                .setBackGroundLevel(backgroundLevel)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        if (listener != null) {
                            listener.getChildView(view, layoutResId);
                        }
                    }
                })
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Centred, content-sized popup that also reports to the caller when it closes.
     */
    public static void showPop(Context mContext, int layoutId, float backgroundLevel, Activity mActivity, final onGetViewListener listener, final onDismissListener onDismissListener) {

        if (popupWindow != null) {
            popupWindow = null;
        }

        popupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(layoutId)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.common_pop_anim_style)
                .setBackGroundLevel(backgroundLevel)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        if (listener != null) {
                            listener.getChildView(view, layoutResId);
                        }
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // The dismiss listener is attached after create() and before the popup is shown. A null
        // onDismissListener is tolerated and the close then goes unreported.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null){
                    onDismissListener.onDismiss();
                }
            }
        });
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Centred popup with outside touch disabled, so touching outside does not close it. Closing is
     * left to the caller, for example by calling dismiss() from a view bound in the listener.
     */
    public static void showPopWithNoCancel(Context mContext, int layoutId, float backgroundLevel, Activity mActivity, final onGetViewListener listener) {

        if (popupWindow != null) {
            popupWindow = null;
        }

        popupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(layoutId)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.common_pop_anim_style)
                .setBackGroundLevel(backgroundLevel)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        if (listener != null) {
                            listener.getChildView(view, layoutResId);
                        }
                    }
                })
                .create();
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Full-window popup with both dimensions MATCH_PARENT, centred and not closed by outside
     * touches; because it fills the window, there is little outside area anyway.
     */
    public static void showPopWithMatch(Context mContext, int layoutId, float backgroundLevel, Activity mActivity, final onGetViewListener listener) {

        if (popupWindow != null) {
            popupWindow = null;
        }

        popupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(layoutId)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.common_pop_anim_style)
                .setBackGroundLevel(backgroundLevel)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        if (listener != null) {
                            listener.getChildView(view, layoutResId);
                        }
                    }
                })
                .setOutsideTouchable(false)
                .create();
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Full-width popup anchored to the bottom of the activity window, using its own bottom
     * animation style. The activity doubles as the builder's context.
     */
    public static void showPop(Activity mActivity, int layoutId, float backgroundLevel, final onGetViewListener listener) {

        if (popupWindow != null) {
            popupWindow = null;
        }

        popupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(layoutId)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.common_bottompopwindow_anim_style)
                .setBackGroundLevel(backgroundLevel)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        if (listener != null) {
                            listener.getChildView(view, layoutResId);
                        }
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // Gravity.BOTTOM with zero offsets places the popup flush with the bottom edge of the
        // decor view.
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


    }

    /**
     * Content-sized popup dropped directly under mView with default offsets. Unlike the first
     * showPop, its top sits exactly at the anchor's bottom edge and it is not stretched to full
     * width.
     */
    public static void showPopsort(Context mContext, int layoutId, float backgroundLevel, View mView, final onGetViewListener listener) {

        if (popupWindow != null) {
            popupWindow = null;
        }

        popupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(layoutId)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.common_popwindow_anim_style)
                .setBackGroundLevel(backgroundLevel)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {

                        if (listener != null) {
                            listener.getChildView(view, layoutResId);
                        }
                    }
                })
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(mView);
    }

    /**
     * Callback that receives the popup's content view and the layout id given to the builder. One
     * listener can therefore serve several layouts by switching on that id.
     */
    public interface onGetViewListener {
        void getChildView(View mView, int layoutResId);
    }

    /**
     * Used only by the showPop overload that takes it, and called from the window's own dismiss
     * listener.
     */
    public interface onDismissListener{
        void onDismiss();
    }

    /**
     * The isShowing check makes a repeated call, or a call after the user already closed the
     * popup, do nothing instead of dismissing twice.
     */
    public static void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 6.0及以上拦截窗口外的触摸事件，6.0以下给内容视图设置按键监听
     */
    public static void setNoCancelSate(final PopupWindow window, final int mWidth, final int mHeight) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    return false;
                }
            });

        } else {
            // mWidth and mHeight are the content size in pixels, and touch coordinates are
            // relative to the content view. With mWidth 600, a down at x = 600 or x = -1 falls
            // outside and is consumed, so the window's own handling never closes the popup.
            window.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Casting to int truncates toward zero, so a touch at x = -0.5 becomes 0 and
                    // counts as inside; only touches at -1 or beyond register as left of the
                    // content.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if ((event.getAction() == MotionEvent.ACTION_DOWN) && ((x < 0) || (x >= mWidth) || (y < 0) || (y >= mHeight))) {
                        return true;
                    }
                    // ACTION_OUTSIDE is consumed as well, covering touches the system reports as
                    // outside the window rather than as out-of-range coordinates.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        Log.e("test", "out side ...");
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}

/*
 * Shows short toasts from any thread, using the application context stored by init. show rejects
 * calls made before init, drops empty text and moves the work to the main thread. showNow then
 * cancels the previous toast, builds a styled TextView from the current IToastStyle and shows it.
 * Style sizes become pixels through dp2px, which uses the stored context's display metrics.
 */
package com.evretec.common.toast;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.evretec.common.toast.style.ToastBlackStyle;

/**
 * 全局 Toast 工具：init(Application) 后在任意线程调用 show()。
 * The toast view is a TextView (id android.R.id.message) drawn from an IToastStyle; the default
 * style is ToastBlackStyle. A new toast replaces the one still showing.
 */
public final class ToastUtils {

    /**
     * Set by init; show, showNow and dp2px all depend on it.
     */
    private static Context sContext;
    private static IToastStyle sStyle = new ToastBlackStyle();
    /**
     * The last toast shown, kept so the next one can cancel it; read and written only on the main
     * thread.
     */
    private static Toast sToast;
    /**
     * Bound to the main looper, so text posted from other threads is shown on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    /**
     * Shows text for a short time. Null or empty text (e.g. an exception without a message) shows
     * nothing. Calls from other threads are posted to the main thread.
     */
    public static void show(final CharSequence text) {
        // Checked before the text, so a missing init is reported even when the message is empty.
        if (sContext == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Comparing loopers shows whether the caller already runs on the main thread; there the
        // toast is shown at once, and anywhere else it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(CharSequence text) {
        // Cancelling first means that a quick series of calls leaves only the latest text on
        // screen instead of queueing the toasts one after another.
        if (sToast != null) {
            sToast.cancel();
        }
        TextView textView = createTextView(sContext, sStyle);
        textView.setText(text);
        sToast = new Toast(sContext);
        // The style gives its offsets in dp, and they are converted here; ToastBlackStyle gives 0,
        // 0 with centre gravity.
        sToast.setGravity(sStyle.getGravity(), dp2px(sStyle.getXOffset()), dp2px(sStyle.getYOffset()));
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.setView(textView);
        sToast.show();
    }

    private static TextView createTextView(Context context, IToastStyle style) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.getBackgroundColor());
        background.setCornerRadius(dp2px(style.getCornerRadius()));

        TextView textView = new TextView(context);
        // The view carries the id the platform uses for a toast's message text.
        textView.setId(android.R.id.message);
        textView.setTextColor(style.getTextColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTextSize());
        textView.setPadding(dp2px(style.getPaddingLeft()), dp2px(style.getPaddingTop()),
                dp2px(style.getPaddingRight()), dp2px(style.getPaddingBottom()));
        textView.setMaxLines(style.getMaxLines());
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setBackground(background);
        textView.setZ(dp2px(style.getZ()));
        return textView;
    }

    /**
     * The cast truncates: 6 dp at density 2.75 is 16.5 and becomes 16 px.
     */
    private static int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                sContext.getResources().getDisplayMetrics());
    }
}

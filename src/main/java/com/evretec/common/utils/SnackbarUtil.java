package com.evretec.common.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 底部提示条。The Material Snackbar is not part of this build, so the bar is a full-width toast
 * at the bottom of the screen with the snackbar look; call show() on the result.
 */
public class SnackbarUtil {

    /**
     * The bar has the dark snackbar grey; type is not used.
     */
    public static Toast ShortSnackbar(View view, String message, int type) {
        Context context = view.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (14 * density + 0.5f);

        TextView textView = new TextView(context);
        textView.setId(android.R.id.message);
        textView.setText(message);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(padding + padding / 2, padding, padding + padding / 2, padding);
        textView.setBackgroundColor(0xFF323232);

        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        return toast;
    }
}

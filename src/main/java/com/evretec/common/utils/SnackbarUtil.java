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

    public static final int Info = 1;
    public static final int Confirm = 2;
    public static final int Warning = 3;
    public static final int Alert = 4;

    /**
     * type picks the background: Info blue, Confirm green, Warning orange, Alert red, anything
     * else the dark snackbar grey.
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
        textView.setBackgroundColor(backgroundColor(type));

        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        return toast;
    }

    private static int backgroundColor(int type) {
        switch (type) {
            case Info:
                return 0xFF2196F3;
            case Confirm:
                return 0xFF4CAF50;
            case Warning:
                return 0xFFFFC107;
            case Alert:
                return 0xFFF44336;
            default:
                return 0xFF323232;
        }
    }
}

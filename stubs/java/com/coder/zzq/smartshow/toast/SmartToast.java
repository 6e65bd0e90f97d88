// Stand-in for SmartShow (com.coder.zzq.smartshow.toast.SmartToast), which is not served here: shows
// a short toast on the main thread, marked as an error or as information. Only the members the app
// calls.
package com.coder.zzq.smartshow.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class SmartToast {

    public static void error(CharSequence msg) {
        show("✕ " + msg);
    }

    public static void info(CharSequence msg) {
        show("ⓘ " + msg);
    }

    private static void show(final CharSequence text) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}

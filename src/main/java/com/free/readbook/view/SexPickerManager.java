package com.free.readbook.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.free.readbook.constant.Sex;

/**
 * Lets the user pick 男 or 女 and hands the chosen text to the callback (Sex.getValue turns it
 * into the number the server keeps).
 */
public class SexPickerManager {

    public static void showPick(Activity activity, final SexCallBack callBack) {
        final String[] sexes = {Sex.man, Sex.women};
        new AlertDialog.Builder(activity)
                .setTitle("请选择性别")
                .setItems(sexes, (dialog, which) -> {
                    dialog.dismiss();
                    if (callBack != null) {
                        callBack.getSex(sexes[which]);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    public interface SexCallBack {
        void getSex(String sex);
    }
}

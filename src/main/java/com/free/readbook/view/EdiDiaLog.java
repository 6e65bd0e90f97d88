package com.free.readbook.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * One-line input dialog: shows the hint in an empty field and hands the typed text (trimmed) to the
 * callback on "确定". Nothing is handed back when the field is left empty or the dialog is cancelled.
 */
public class EdiDiaLog {

    private static EdiDiaLog instance = new EdiDiaLog();

    private EdiDiaLog() {
    }

    public static EdiDiaLog getInstanse() {
        return instance;
    }

    public void show(Activity activity, String hint, final EdiCallBack callBack) {
        final EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setSingleLine(true);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(hint)
                .setView(editText)
                .setNegativeButton("取消", (dlg, which) -> dlg.dismiss())
                .setPositiveButton("确定", (dlg, which) -> {
                    String content = editText.getText().toString().trim();
                    dlg.dismiss();
                    if (!TextUtils.isEmpty(content) && callBack != null) {
                        callBack.getEdiContent(content);
                    }
                })
                .create();
        dialog.show();
    }

    public interface EdiCallBack {
        void getEdiContent(String edi_content);
    }
}

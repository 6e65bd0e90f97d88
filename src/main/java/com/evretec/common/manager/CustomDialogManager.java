/*
 * Shows one loading dialog through a static reference: show() builds a fixed-size dialog with the
 * given message that outside touches do not close, and dissmiss() closes the dialog show() last
 * stored if it is still showing.
 */
package com.evretec.common.manager;

import android.content.Context;

import com.evretec.common.R;
import com.evretec.common.view.dialog.CustomDialog;

public class CustomDialogManager {
    private static  CustomDialog dialog ;

    public static void show(Context context, String txt){
        dialog= new CustomDialog.Builder(context)
                .style(R.style.CommonBaseDialog)
                .heightdp(220)
                .widthdp(220)
                .cancelTouchout(false)
                .view(R.layout.base_common_dialog_loading)
                .setText(R.id.tv_message,txt)
                .build();
        dialog.show();
    }
    public static void dissmiss(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
}

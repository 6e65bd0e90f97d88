/*
 * Shows a dialog with a loading indicator and message text, starting the indicator on show and
 * stopping it on dismiss. Only the constructor taking a theme inflates base_dialog_loading. The
 * other two leave both views null, so setMsg and the indicator calls then do nothing.
 */
package com.evretec.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.evretec.common.R;

public class LoadingDialog extends Dialog {

    private AVLoadingIndicatorView indicatorView;
    private TextView loadingTv;
    private Context context = null;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.base_dialog_loading, null);
        loadingTv = view.findViewById(R.id.loading_txt);
        indicatorView = view.findViewById(R.id.avi);
        setContentView(view);
    }

    public LoadingDialog(Context context, boolean cancelable,
                         OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public void setMsg(String msg) {
        if (loadingTv != null)
            loadingTv.setText(msg);
    }

    public void setMsg(int resId) {
        // The null check comes first, so the string resource is not resolved when there is no text
        // view.
        if (loadingTv != null)
            setMsg(context.getString(resId));
    }

    @Override
    public void show() {
        super.show();
        // The indicator starts only after the dialog is shown, and dismiss hides it before the
        // dialog goes away.
        if (indicatorView != null) {
            indicatorView.show();
        }
    }

    @Override
    public void dismiss() {
        if (indicatorView != null) {
            indicatorView.hide();
        }
        super.dismiss();
    }
}

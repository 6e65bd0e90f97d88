/*
 * Builder collects a context, an inflated content view, a size and a theme, and build passes them
 * to the private constructor. The dialog applies them in onCreate: it sets the view and the
 * outside-touch rule and gives the window a centred position and the stored size. The builder
 * converts sizes from dp, and both default to wrap content.
 */
package com.evretec.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Dialog of a given layout, size (dp) and style, made by its Builder.
 */
public class CustomDialog extends Dialog {

    private final View view;
    private final int width;
    private final int height;
    /**
     * Decides whether a touch outside the window dismisses the dialog; it is false unless the
     * builder sets it.
     */
    private final boolean cancelTouchout;

    private CustomDialog(Builder builder) {
        // A resStyle of 0 leaves the theme to Dialog's default.
        super(builder.context, builder.resStyle);
        this.view = builder.view;
        this.width = builder.width;
        this.height = builder.height;
        this.cancelTouchout = builder.cancelTouchout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCanceledOnTouchOutside(cancelTouchout);
        Window window = getWindow();
        // Gravity and size are written into the window's attributes, and setAttributes makes them
        // take effect.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    public static final class Builder {
        private final Context context;
        /**
         * These defaults size the window to its content until widthdp or heightdp replaces them.
         */
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean cancelTouchout;
        private View view;
        private int resStyle;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Inflates the layout; setText calls must come after this.
         */
        public Builder view(int resView) {
            // The layout is inflated without a parent, so its root's layout size attributes are
            // dropped and the window size set in onCreate applies instead.
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        public Builder heightdp(int dp) {
            height = dp2px(dp);
            return this;
        }

        public Builder widthdp(int dp) {
            width = dp2px(dp);
            return this;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public Builder setText(int viewRes, String text) {
            // Looks the id up in the inflated view, so view(int) must run first, and the id must
            // name a TextView in that layout.
            TextView textView = view.findViewById(viewRes);
            textView.setText(text);
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }

        private int dp2px(int dp) {
            // Rounds to the nearest pixel: 300 dp gives 600 px at density 2.0 and 450 px at
            // density 1.5.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}

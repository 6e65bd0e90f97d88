// Stand-in for TDialog (com.timmy.tdialog.TDialog), which is not served here: an androidx
// DialogFragment built from a layout, with the width (in pixels or as a share of the screen width),
// gravity, dim amount, window animation and outside-touch cancelling given to its Builder; it hands
// its views to the OnBindViewListener and reports taps on the named views to the
// OnViewClickListener. Only the members the app calls.
package com.timmy.tdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {

    private static final String TAG = "TDialog";

    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    private int mGravity = Gravity.CENTER;
    private float mDimAmount = 0.2f;
    private boolean mCancelableOutside = true;
    private int[] mClickIds = new int[0];
    private OnBindViewListener mOnBindViewListener;
    private OnViewClickListener mOnViewClickListener;
    private int mAnimationRes;
    private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(mLayoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BindViewHolder holder = new BindViewHolder(view);
        for (int id : mClickIds) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnViewClickListener != null) {
                            mOnViewClickListener.onViewClick(holder, v, TDialog.this);
                        }
                    }
                });
            }
        }
        if (mOnBindViewListener != null) {
            mOnBindViewListener.bindView(holder);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(mCancelableOutside);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = mGravity;
        params.dimAmount = mDimAmount;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        if (mAnimationRes != 0) {
            params.windowAnimations = mAnimationRes;
        }
        window.setAttributes(params);
    }

    /** Shows the dialog in the Builder's FragmentManager. */
    public TDialog show() {
        show(mFragmentManager, TAG);
        return this;
    }

    public static class Builder {
        private final TDialog mDialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            mDialog.mFragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            mDialog.mLayoutRes = layoutRes;
            return this;
        }

        public Builder setGravity(int gravity) {
            mDialog.mGravity = gravity;
            return this;
        }

        /** How dark the screen behind the dialog gets, 0 to 1. */
        public Builder setDimAmount(float dimAmount) {
            mDialog.mDimAmount = dimAmount;
            return this;
        }

        /** Whether a tap outside the dialog closes it. */
        public Builder setCancelableOutside(boolean cancelableOutside) {
            mDialog.mCancelableOutside = cancelableOutside;
            return this;
        }

        /** Taps on these views go to the OnViewClickListener. */
        public Builder addOnClickListener(int... ids) {
            mDialog.mClickIds = ids == null ? new int[0] : ids;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            mDialog.mOnBindViewListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            mDialog.mOnViewClickListener = listener;
            return this;
        }

        /** The window animation style. */
        public Builder setDialogAnimationRes(int animationRes) {
            mDialog.mAnimationRes = animationRes;
            return this;
        }

        /** The dialog's width in pixels. */
        public Builder setWidth(int widthPx) {
            mDialog.mWidth = widthPx;
            return this;
        }

        /** The dialog's width as this share of the screen width. */
        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            mDialog.mWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * widthAspect);
            return this;
        }

        public TDialog create() {
            return mDialog;
        }
    }
}

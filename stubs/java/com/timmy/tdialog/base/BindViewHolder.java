// Stand-in for TDialog (com.timmy.tdialog.base.BindViewHolder), which is not served here: the views
// of a TDialog's layout, handed to its listeners.
package com.timmy.tdialog.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;

public class BindViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mBindView;

    public BindViewHolder(View view) {
        mBindView = view;
    }

    /** Finds a view of the dialog by id once and keeps it. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mBindView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}

/*
 * Wires the five required views of a CounselorCategoryActivity from a view tree into its fields,
 * and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view, while the two-argument one takes any root. Each lookup throws if its id is missing
 * or its view has another type. unbind may run only once: it drops the activity reference first,
 * so a second call throws IllegalStateException.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CounselorCategoryActivity_ViewBinding implements Unbinder {
    private CounselorCategoryActivity target;

    @UiThread
    public CounselorCategoryActivity_ViewBinding(CounselorCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CounselorCategoryActivity_ViewBinding(CounselorCategoryActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CounselorCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields are nulled makes any later unbind fail fast,
        // instead of touching an activity that was already released.
        this.target = null;

        target.rlBack = null;
        target.rv = null;
        target.srf = null;
        target.rlContent = null;
        target.rlLoading = null;
    }
}

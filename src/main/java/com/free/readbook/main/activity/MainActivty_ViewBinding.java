/*
 * Binds MainActivty's bottombar field to the R.id.bottombar view, looked up as a BottomBar in the
 * window's decor view unless another root view is passed. findRequiredViewAsType throws if the
 * view is missing, and unbind clears both the field and the held activity.
 */
package com.free.readbook.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.evretec.common.view.BottomBar;

public class MainActivty_ViewBinding implements Unbinder {
    private MainActivty target;

    @UiThread
    public MainActivty_ViewBinding(MainActivty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivty_ViewBinding(MainActivty target, View source) {
        this.target = target;

        target.bottombar = Utils.findRequiredViewAsType(source, R.id.bottombar, "field 'bottombar'", BottomBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivty target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottombar = null;
    }
}

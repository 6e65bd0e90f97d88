/*
 * Assigns the three RecyclerViews rv1, rv2 and rv3 of SettingTimeChildFragment from its layout,
 * failing if any id is missing. unbind clears them again, and a second unbind throws
 * IllegalStateException.
 */
package com.free.readbook.me.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;

public class SettingTimeChildFragment_ViewBinding implements Unbinder {
  private SettingTimeChildFragment target;

  @UiThread
  public SettingTimeChildFragment_ViewBinding(SettingTimeChildFragment target, View source) {
    this.target = target;

    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.rv3 = Utils.findRequiredViewAsType(source, R.id.rv3, "field 'rv3'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTimeChildFragment target = this.target;
    // Nulling target here makes any later unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv1 = null;
    target.rv2 = null;
    target.rv3 = null;
  }
}

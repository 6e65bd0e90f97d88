/*
 * Wires CoachUserFragment's list, refresh layout, content container and loading view into its
 * fields. Only a root-view constructor exists: the fragment passes the view it inflated, so
 * binding follows inflation. Nothing here listens for clicks, so unbind() only has to clear the
 * four fields, once.
 */
package com.free.readbook.me.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds CoachUserFragment's 4 view fields. Every lookup is required: a missing id or a view of
 * another type throws when binding. unbind() nulls the fields; a second call throws.
 */
public class CoachUserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind().
   */
  private CoachUserFragment target;

  @UiThread
  public CoachUserFragment_ViewBinding(CoachUserFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachUserFragment target = this.target;
    // A second unbind() fails here because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards these fields are null for any fragment code that still reads them.
    target.rv = null;
    target.srf = null;
    target.rlContent = null;
    target.rlLoading = null;
  }
}

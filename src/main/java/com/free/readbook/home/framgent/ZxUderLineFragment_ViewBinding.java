/*
 * Binds and releases the fragment's four annotated views: the constructor looks each id up in the
 * inflated layout and casts it to the field's type, and unbind clears those same fields.
 */
package com.free.readbook.home.framgent;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZxUderLineFragment_ViewBinding implements Unbinder {
  private ZxUderLineFragment target;

  @UiThread
  public ZxUderLineFragment_ViewBinding(ZxUderLineFragment target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong type fails here, naming the field in
    // the message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZxUderLineFragment target = this.target;
    // Because target is set to null below, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srf = null;
    target.rlContent = null;
    target.rlLoading = null;
  }
}

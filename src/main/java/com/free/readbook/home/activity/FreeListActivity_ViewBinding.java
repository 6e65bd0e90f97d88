/*
 * Binds the free-list screen's title, list, refresh, content and loading views into the activity,
 * and wires the back row to the activity's clickEvent. unbind reverses this, once.
 */
package com.free.readbook.home.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreeListActivity_ViewBinding implements Unbinder {
  private FreeListActivity target;

  private View rlBackClick;

  /**
   * Binds against the decor view, so the activity's layout has to be in place before construction.
   */
  @UiThread
  public FreeListActivity_ViewBinding(FreeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeListActivity_ViewBinding(final FreeListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // The back row is bound for its click only; no activity field receives it, so unbind has only
    // its listener to detach.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickEvent'");
    rlBackClick = view;
    // Through the debouncing listener, a tap that arrives before the previous click has been
    // handled is dropped rather than calling clickEvent again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeListActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv = null;
    target.srf = null;
    target.rlContent = null;
    target.rlLoading = null;

    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
  }
}

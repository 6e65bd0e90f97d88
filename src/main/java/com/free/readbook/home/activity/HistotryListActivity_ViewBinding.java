/*
 * Connects HistotryListActivity's view fields to the views found by id under a root view, and
 * sends back-row clicks to its clickEvent. unbind later clears those fields and the listener, and
 * only once.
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

public class HistotryListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; its null state marks a binding that has already
   * been released.
   */
  private HistotryListActivity target;

  private View rlBackClick;

  @UiThread
  public HistotryListActivity_ViewBinding(HistotryListActivity target) {
    // With one argument the decor view is the root, so the activity's content must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistotryListActivity_ViewBinding(final HistotryListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // Only a listener is attached, since the activity has no field for the back row; the view is
    // kept in rlBackClick for unbind.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickEvent'");
    rlBackClick = view;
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
    HistotryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv = null;
    target.srf = null;
    target.rlContent = null;
    target.rlLoading = null;

    // Detaching the listener drops the reference that the anonymous listener holds to the
    // activity.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
  }
}

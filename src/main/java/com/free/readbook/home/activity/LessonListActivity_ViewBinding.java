/*
 * Fills LessonListActivity's title, list, refresh, content and loading fields from the views under
 * a root view, and hooks the back row to clickEvent. Construct it once after the layout is set,
 * and unbind it once.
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

public class LessonListActivity_ViewBinding implements Unbinder {
  private LessonListActivity target;

  private View rlBackClick;

  /**
   * Convenience form that takes the window's decor view as the root.
   */
  @UiThread
  public LessonListActivity_ViewBinding(LessonListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonListActivity_ViewBinding(final LessonListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if its id is missing or the view is not of the
    // requested class, so the layout must hold all five views plus the back row.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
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
    LessonListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, the binding stays marked as released even if a
    // later step throws.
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

package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds HelperCenterActivity's 4 view fields and sends taps on 1 view to onViewClicked. Given only
 * the activity, it searches the window's decor view, so the content view must be set first. Every
 * lookup is required: a missing id or a view of another type throws when binding. unbind() nulls
 * the fields and removes the click listeners; a second call throws.
 */
public class HelperCenterActivity_ViewBinding implements Unbinder {
  private HelperCenterActivity target;

  private View rlBackClick;

  @UiThread
  public HelperCenterActivity_ViewBinding(HelperCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelperCenterActivity_ViewBinding(final HelperCenterActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelperCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srf = null;
    target.rlContent = null;
    target.rlLoading = null;

    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
  }
}

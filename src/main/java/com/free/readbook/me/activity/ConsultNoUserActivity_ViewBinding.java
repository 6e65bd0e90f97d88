package com.free.readbook.me.activity;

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

/**
 * Binds ConsultNoUserActivity's 5 view fields and sends taps on 1 view to clickEvent. Given only
 * the activity, it searches the window's decor view, so the content view must be set first. Every
 * lookup is required: a missing id or a view of another type throws when binding. unbind() nulls
 * the fields and removes the click listeners; a second call throws.
 */
public class ConsultNoUserActivity_ViewBinding implements Unbinder {
  private ConsultNoUserActivity target;

  private View rlBackClick;

  @UiThread
  public ConsultNoUserActivity_ViewBinding(ConsultNoUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultNoUserActivity_ViewBinding(final ConsultNoUserActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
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
    ConsultNoUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlContent = null;
    target.rlLoading = null;
    target.srf = null;
    target.rv = null;

    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
  }
}

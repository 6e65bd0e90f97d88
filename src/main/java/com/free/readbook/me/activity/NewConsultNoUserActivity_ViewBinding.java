/*
 * Connects NewConsultNoUserActivity's annotated fields and back-button handler to views in its
 * layout, using ButterKnife. The constructor looks up each required view under the root and
 * assigns it to the matching field. It also gives the back area a debounced click listener that
 * calls clickEvent. unbind clears those fields and the listener, and may run only once.
 */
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

public class NewConsultNoUserActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind is detected.
   */
  private NewConsultNoUserActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View rlBack;

  @UiThread
  public NewConsultNoUserActivity_ViewBinding(NewConsultNoUserActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewConsultNoUserActivity_ViewBinding(final NewConsultNoUserActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. A layout
    // without these views fails here rather than later.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickEvent'");
    rlBack = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so finish is
    // not triggered several times by one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewConsultNoUserActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srf = null;
    target.rlContent = null;
    target.rlLoading = null;
    target.tvTitle = null;

    // Detaching the listener stops the view from keeping a reference back to the activity.
    rlBack.setOnClickListener(null);
    rlBack = null;
  }
}

/*
 * Connects SelectCouponsActivity to its layout. The constructor looks up the RecyclerView and the
 * back button from the source view and routes back-button clicks to onViewClicked through a
 * debouncing listener. unbind reverses this and may be called only once.
 */
package com.free.readbook.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;

public class SelectCouponsActivity_ViewBinding implements Unbinder {
  private SelectCouponsActivity target;

  private View rlBackView;

  @UiThread
  public SelectCouponsActivity_ViewBinding(SelectCouponsActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponsActivity_ViewBinding(final SelectCouponsActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponsActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}

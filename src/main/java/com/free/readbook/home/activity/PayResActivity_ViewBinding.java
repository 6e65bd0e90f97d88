/*
 * Binds the payment-result screen's image and two buttons into PayResActivity and sends clicks on
 * both buttons to its onViewClicked; unbind reverses this once.
 */
package com.free.readbook.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;

public class PayResActivity_ViewBinding implements Unbinder {
  private PayResActivity target;

  /**
   * btMsg is both a field and a click source, while the back button is bound only for its click
   * and has no activity field to clear.
   */
  private View btMsgClick;

  private View btBackClick;

  /**
   * Uses the decor view as the root, so the layout must be set before this runs.
   */
  @UiThread
  public PayResActivity_ViewBinding(PayResActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResActivity_ViewBinding(final PayResActivity target, View source) {
    this.target = target;

    View view;
    target.lvImg = Utils.findRequiredViewAsType(source, R.id.lv_img, "field 'lvImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_msg, "field 'btMsg' and method 'onViewClicked'");
    target.btMsg = Utils.castView(view, R.id.bt_msg, "field 'btMsg'", Button.class);
    btMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    btBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResActivity target = this.target;
    // Guards against a double unbind: target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvImg = null;
    target.btMsg = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    btMsgClick.setOnClickListener(null);
    btMsgClick = null;
    btBackClick.setOnClickListener(null);
    btBackClick = null;
  }
}

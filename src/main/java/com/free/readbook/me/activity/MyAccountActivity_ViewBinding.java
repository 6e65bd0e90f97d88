/*
 * Connects the account screen's views to MyAccountActivity. Two of them, rl_back and tv_pay, both
 * fill a field and forward taps to onViewClicked; the other six only fill fields. The constructor
 * does each lookup in order, so a missing id stops it at that point with the earlier fields and
 * listeners already in place. After a single unbind() the activity's view fields are null, and
 * taps on the two views no longer reach it.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds MyAccountActivity's 8 view fields and sends taps on 2 views to onViewClicked. Given only
 * the activity, it searches the window's decor view, so the content view must be set first. Every
 * lookup is required: a missing id or a view of another type throws when binding. unbind() nulls
 * the fields and removes the click listeners; a second call throws.
 */
public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  private View rlBackClick;

  /**
   * Second handle on the tv_pay view, used only by unbind() to detach its listener.
   */
  private View tvPayClick;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView splits into two steps what findRequiredViewAsType does in
    // one, so the same untyped view can also carry the listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The lookup is checked against RoundedImageView, so the view at lv_head must be that class or
    // a subclass, or binding throws.
    target.lvHead = Utils.findRequiredViewAsType(source, R.id.lv_head, "field 'lvHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayClick = view;
    // Uses the same handler as rl_back; onViewClicked receives the tapped view and must use it to
    // tell the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.lvHead = null;
    target.tvName = null;
    target.tvScore = null;
    target.tvPay = null;
    target.rlContent = null;
    target.rlLoading = null;

    // The anonymous listeners hold target, so while they are set these views keep the activity
    // reachable; removing them also stops taps from reaching the handler.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    tvPayClick.setOnClickListener(null);
    tvPayClick = null;
  }
}

/*
 * Wires ToBeVipActivity's layout into its fields and gives five views (the back row, rlPayZfb,
 * rlPayWx, lvPayZfb and lvPayWx) a debounced listener that calls the activity's one onViewClicked
 * with the tapped view. The constructor does every lookup once; the clickable views are also
 * stored here under named fields, because unbind() nulls the activity's fields first and still
 * needs the views to detach their listeners. Bind after the content view is set and unbind at most
 * once.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;

/**
 * Binds ToBeVipActivity's 18 view fields and sends taps on 5 views to onViewClicked. Given only the
 * activity, it searches the window's decor view, so the content view must be set first. Every
 * lookup is required: a missing id or a view of another type throws when binding. unbind() nulls
 * the fields and removes the click listeners; a second call throws.
 */
public class ToBeVipActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null means unbind() has already run.
   */
  private ToBeVipActivity target;

  /**
   * The five xxxClick fields keep the clickable views alive to this binder only so unbind() can
   * clear their listeners.
   */
  private View rlBackClick;

  private View rlPayZfbClick;

  private View rlPayWxClick;

  private View lvPayZfbClick;

  private View lvPayWxClick;

  @UiThread
  public ToBeVipActivity_ViewBinding(ToBeVipActivity target) {
    // Searches from the window's root view, so every id must be in the layout already set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToBeVipActivity_ViewBinding(final ToBeVipActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so one found instance is both cast into the field and given
    // the listener.
    View view;
    // The description names the field and the handler, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    // Debouncing drops clicks that arrive before the reset posted after an earlier click has run,
    // so a quick double tap on a pay or back view calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives the tapped view; telling the five targets apart is left to the
        // activity.
        target.onViewClicked(v);
      }
    });
    // Views from here to tvMoney only show data and get no listener.
    target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lvRight'", ImageView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.rlLesson = Utils.findRequiredViewAsType(source, R.id.rl_lesson, "field 'rlLesson'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Each pay row and the icon inside it get separate listeners, so a tap on either reaches the
    // handler.
    view = Utils.findRequiredView(source, R.id.rl_pay_zfb, "field 'rlPayZfb' and method 'onViewClicked'");
    target.rlPayZfb = Utils.castView(view, R.id.rl_pay_zfb, "field 'rlPayZfb'", RelativeLayout.class);
    rlPayZfbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_wx, "field 'rlPayWx' and method 'onViewClicked'");
    target.rlPayWx = Utils.castView(view, R.id.rl_pay_wx, "field 'rlPayWx'", RelativeLayout.class);
    rlPayWxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_pay_zfb, "field 'lvPayZfb' and method 'onViewClicked'");
    target.lvPayZfb = Utils.castView(view, R.id.lv_pay_zfb, "field 'lvPayZfb'", ImageView.class);
    lvPayZfbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_pay_wx, "field 'lvPayWx' and method 'onViewClicked'");
    target.lvPayWx = Utils.castView(view, R.id.lv_pay_wx, "field 'lvPayWx'", ImageView.class);
    lvPayWxClick = view;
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
    ToBeVipActivity target = this.target;
    // Nulling target below makes a second unbind() throw here rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that uses these fields after unbind() sees null.
    target.rlBack = null;
    target.lvRight = null;
    target.rlRight = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvOrderNum = null;
    target.tvPay = null;
    target.rlLesson = null;
    target.rlLoading = null;
    target.llContent = null;
    target.tvLessonName = null;
    target.tvTime = null;
    target.tvTypeName = null;
    target.tvMoney = null;
    target.rlPayZfb = null;
    target.rlPayWx = null;
    target.lvPayZfb = null;
    target.lvPayWx = null;

    // Done through the stored views because the activity's fields were just nulled; each listener
    // holds the activity, so this removes that reference.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    rlPayZfbClick.setOnClickListener(null);
    rlPayZfbClick = null;
    rlPayWxClick.setOnClickListener(null);
    rlPayWxClick = null;
    lvPayZfbClick.setOnClickListener(null);
    lvPayZfbClick = null;
    lvPayWxClick.setOnClickListener(null);
    lvPayWxClick = null;
  }
}

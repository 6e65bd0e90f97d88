/*
 * Wires RenewVipActivity's layout into its fields in one pass and gives five tap targets (rlBack,
 * lvPayWx, rlPayWx, lvPayZfb and rlPayZfb) a debounced listener that calls the activity's one
 * onViewClicked handler. Each clickable view is also kept in a field of this binder, because
 * unbind() clears the activity's fields before it removes the listeners. The target field marks
 * the binding as live: it is set in the constructor and nulled on the first unbind().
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
 * Binds RenewVipActivity's 18 view fields and sends taps on 5 views to onViewClicked. Given only
 * the activity, it searches the window's decor view, so the content view must be set first. Every
 * lookup is required: a missing id or a view of another type throws when binding. unbind() nulls
 * the fields and removes the click listeners; a second call throws.
 */
public class RenewVipActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; unbind() uses this to refuse a second call.
   */
  private RenewVipActivity target;

  /**
   * Each viewNNN field holds one clickable view so unbind() can detach its listener; the digits
   * match the integer id passed when that view was looked up.
   */
  private View view2131820843;

  private View view2131820852;

  private View view2131820846;

  private View view2131820845;

  private View view2131820848;

  @UiThread
  public RenewVipActivity_ViewBinding(RenewVipActivity target) {
    // The decor view is the window's root, so any id inside the content view can be found from it;
    // if setContentView has not run yet, the lookups fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewVipActivity_ViewBinding(final RenewVipActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is found untyped, then the same instance
    // is cast into the field, stored and given a listener.
    View view;
    target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lvRight'", ImageView.class);
    // This view is looked up by a literal integer id rather than an R.id constant; the description
    // names both the field and the method, so a lookup failure points at both bindings.
    view = Utils.findRequiredView(source, 2131820846, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, 2131820846, "field 'rlBack'", RelativeLayout.class);
    view2131820846 = view;
    // A debouncing listener ignores further clicks until the reset it posts after a click has run
    // on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so the activity's single handler must tell the five
        // targets apart itself.
        target.onViewClicked(p0);
      }
    });
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The icon and the row around it (next binding) each get their own listener, so a tap on
    // either reaches onViewClicked.
    view = Utils.findRequiredView(source, 2131820848, "field 'lvPayWx' and method 'onViewClicked'");
    target.lvPayWx = Utils.castView(view, 2131820848, "field 'lvPayWx'", ImageView.class);
    view2131820848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131820852, "field 'rlPayWx' and method 'onViewClicked'");
    target.rlPayWx = Utils.castView(view, 2131820852, "field 'rlPayWx'", RelativeLayout.class);
    view2131820852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131820845, "field 'lvPayZfb' and method 'onViewClicked'");
    target.lvPayZfb = Utils.castView(view, 2131820845, "field 'lvPayZfb'", ImageView.class);
    view2131820845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131820843, "field 'rlPayZfb' and method 'onViewClicked'");
    target.rlPayZfb = Utils.castView(view, 2131820843, "field 'rlPayZfb'", RelativeLayout.class);
    view2131820843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rest of the views are display only and get no listener.
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.rlLesson = Utils.findRequiredViewAsType(source, R.id.rl_lesson, "field 'rlLesson'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewVipActivity target = this.target;
    // target is nulled just below, so any later call trips this check instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches any of these fields gets null.
    target.lvRight = null;
    target.rlBack = null;
    target.rlRight = null;
    target.tvTitle = null;
    target.llContent = null;
    target.lvPayWx = null;
    target.rlPayWx = null;
    target.lvPayZfb = null;
    target.rlPayZfb = null;
    target.tvPay = null;
    target.tvTypeName = null;
    target.tvLessonName = null;
    target.tvName = null;
    target.tvOrderNum = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.rlLoading = null;
    target.rlLesson = null;

    // Listeners are removed through the stored views because the activity's fields are already
    // null; each anonymous listener holds the activity, so this drops that reference.
    view2131820843.setOnClickListener(null);
    view2131820843 = null;
    view2131820852.setOnClickListener(null);
    view2131820852 = null;
    view2131820846.setOnClickListener(null);
    view2131820846 = null;
    view2131820845.setOnClickListener(null);
    view2131820845 = null;
    view2131820848.setOnClickListener(null);
    view2131820848 = null;
  }
}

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
 * Binds RenewVipActivity's 18 view fields and sends taps on 0 views to onViewClicked. Given only
 * the activity, it searches the window's decor view, so the content view must be set first. Every
 * lookup is required: a missing id or a view of another type throws when binding. unbind() nulls
 * the fields and removes the click listeners; a second call throws.
 */
public class RenewVipActivity_ViewBinding implements Unbinder {
  private RenewVipActivity target;

  @UiThread
  public RenewVipActivity_ViewBinding(RenewVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewVipActivity_ViewBinding(final RenewVipActivity target, View source) {
    this.target = target;

    View view;
    target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lvRight'", ImageView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.lvPayWx = Utils.findRequiredViewAsType(source, R.id.lv_pay_wx, "field 'lvPayWx'", ImageView.class);
    target.rlPayWx = Utils.findRequiredViewAsType(source, R.id.rl_pay_wx, "field 'rlPayWx'", RelativeLayout.class);
    target.lvPayZfb = Utils.findRequiredViewAsType(source, R.id.lv_pay_zfb, "field 'lvPayZfb'", ImageView.class);
    target.rlPayZfb = Utils.findRequiredViewAsType(source, R.id.rl_pay_zfb, "field 'rlPayZfb'", RelativeLayout.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}

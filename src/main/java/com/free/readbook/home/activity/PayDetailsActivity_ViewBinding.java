/*
 * Binds the payment-details screen. First, nineteen display views (title, lesson, order, time,
 * address, totals, three image views, score and money) are looked up by id and stored in the
 * activity. Then three payment-option rows are bound both as fields and as click sources, followed
 * by one more image view. Last, the back row, the pay text and the score row are bound as click
 * sources only. Every click goes to the single onViewClicked. unbind nulls the twenty-three fields
 * and detaches all six listeners, and may run only once.
 */
package com.free.readbook.home.activity;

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

public class PayDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the bound activity; unbind sets it to null first, so a second call throws.
   */
  private PayDetailsActivity target;

  /**
   * Six views kept only so unbind can remove their listeners; three are also activity fields,
   * while the back, pay and score-row views are held only here.
   */
  private View rlPayZfbClick;

  private View rlPayWxClick;

  private View rlPayYhqClick;

  private View rlBackClick;

  private View tvPayClick;

  private View rlPayScoreClick;

  /**
   * Single-argument form that searches the window's decor view, so setContentView must already
   * have run.
   */
  @UiThread
  public PayDetailsActivity_ViewBinding(PayDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDetailsActivity_ViewBinding(final PayDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view's class differs from the one passed. A layout change such as making the view under
    // rl_lesson anything but a RelativeLayout therefore fails here, at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.llLesson = Utils.findRequiredViewAsType(source, R.id.rl_lesson, "field 'llLesson'", RelativeLayout.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llYyType = Utils.findRequiredViewAsType(source, R.id.ll_yy_type, "field 'llYyType'", RelativeLayout.class);
    target.tvYyType = Utils.findRequiredViewAsType(source, R.id.tv_yy_type, "field 'tvYyType'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_addrss, "field 'llAddress'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    target.lvPayWx = Utils.findRequiredViewAsType(source, R.id.lv_pay_wx, "field 'lvPayWx'", ImageView.class);
    target.lvPayZfb = Utils.findRequiredViewAsType(source, R.id.lv_pay_zfb, "field 'lvPayZfb'", ImageView.class);
    target.lvPayScore = Utils.findRequiredViewAsType(source, R.id.lv_pay_score, "field 'lvPayScore'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Payment-option rows go through findRequiredView and then castView because each needs both an
    // activity field and a click listener; the local view is reused for every such step.
    view = Utils.findRequiredView(source, R.id.rl_pay_zfb, "field 'rlZfb' and method 'onViewClicked'");
    target.rlZfb = Utils.castView(view, R.id.rl_pay_zfb, "field 'rlZfb'", RelativeLayout.class);
    rlPayZfbClick = view;
    // All six listeners call the same onViewClicked with the clicked view, which is the only way
    // that method can tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_wx, "field 'rlWx' and method 'onViewClicked'");
    target.rlWx = Utils.castView(view, R.id.rl_pay_wx, "field 'rlWx'", RelativeLayout.class);
    rlPayWxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_yhq, "field 'rlPayYhq' and method 'onViewClicked'");
    target.rlPayYhq = Utils.castView(view, R.id.rl_pay_yhq, "field 'rlPayYhq'", RelativeLayout.class);
    rlPayYhqClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPayYhq = Utils.findRequiredViewAsType(source, R.id.iv_pay_yhq, "field 'ivPayYhq'", ImageView.class);
    // From here on, views are bound for clicks only; their descriptions name just the method, and
    // the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    tvPayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_score, "method 'onViewClicked'");
    rlPayScoreClick = view;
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
    PayDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;

    target.tvTitle = null;
    target.llContent = null;
    target.rlLoading = null;
    target.llLesson = null;
    target.tvLessonName = null;
    target.tvTypeName = null;
    target.tvName = null;
    target.tvOrderNum = null;
    target.tvTime = null;
    target.llYyType = null;
    target.tvYyType = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.tvPayTotal = null;
    target.lvPayWx = null;
    target.lvPayZfb = null;
    target.lvPayScore = null;
    target.tvScore = null;
    target.tvMoney = null;
    target.rlZfb = null;
    target.rlWx = null;
    target.rlPayYhq = null;
    target.ivPayYhq = null;

    // Each listener holds the activity through the captured target, so all six are removed and
    // their view references dropped.
    rlPayZfbClick.setOnClickListener(null);
    rlPayZfbClick = null;
    rlPayWxClick.setOnClickListener(null);
    rlPayWxClick = null;
    rlPayYhqClick.setOnClickListener(null);
    rlPayYhqClick = null;
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    tvPayClick.setOnClickListener(null);
    tvPayClick = null;
    rlPayScoreClick.setOnClickListener(null);
    rlPayScoreClick = null;
  }
}

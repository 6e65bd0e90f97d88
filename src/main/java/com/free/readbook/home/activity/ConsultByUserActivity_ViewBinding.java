/*
 * Wires ConsultByUserActivity's views to its fields and sends the taps of five views to one
 * handler. The two-argument constructor does every lookup in a fixed order and assigns each field
 * as its view is found. The one-argument form only passes the decor view as the search root. The
 * five click views are also kept in this object's own fields, because unbind() needs them after
 * the target's fields are cleared.
 */
package com.free.readbook.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.evretec.common.view.cleanedittext.CommonEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds ConsultByUserActivity's 13 view fields and sends taps on 5 views to onViewClicked. Given
 * only the activity, it searches the window's decor view, so the content view must be set first.
 * Every lookup is required: a missing id or a view of another type throws when binding. unbind()
 * nulls the fields and removes the click listeners; a second call throws.
 */
public class ConsultByUserActivity_ViewBinding implements Unbinder {
  private ConsultByUserActivity target;

  /**
   * Each *Click field holds the same view object as the matching target field, so unbind() can
   * still remove its listener after the target's copy is nulled.
   */
  private View rlBackClick;

  private View llChooseSexClick;

  private View tvAddressClick;

  private View tvClearClick;

  private View tvSearchClick;

  @UiThread
  public ConsultByUserActivity_ViewBinding(ConsultByUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultByUserActivity_ViewBinding(final ConsultByUserActivity target, View source) {
    // target is set first, so if a later lookup throws, the fields and listeners assigned before
    // it stay on the activity and this binding is never returned.
    this.target = target;

    View view;
    // One lookup serves both roles: the view is type-checked by castView and stored in rlBack,
    // then given the listener, so a wrong type throws before any listener is attached.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // All five listeners call the same onViewClicked and pass the tapped view, so v is the only
    // thing that tells the sources apart.
    view = Utils.findRequiredView(source, R.id.ll_choose_sex, "field 'llChooseSex' and method 'onViewClicked'");
    target.llChooseSex = Utils.castView(view, R.id.ll_choose_sex, "field 'llChooseSex'", LinearLayout.class);
    llChooseSexClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_Main, "field 'llMain'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultByUserActivity target = this.target;
    // A null target means unbind() already ran; this check makes a second call throw instead of
    // dereferencing the nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvSex = null;
    target.llChooseSex = null;
    target.tvAddress = null;
    target.etTel = null;
    target.tvClear = null;
    target.tvSearch = null;
    target.rv = null;
    target.srf = null;
    target.rlLoading = null;
    target.llMain = null;
    target.llContent = null;

    // Each anonymous listener captured target, so clearing them stops these views from holding the
    // activity through this binding.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    llChooseSexClick.setOnClickListener(null);
    llChooseSexClick = null;
    tvAddressClick.setOnClickListener(null);
    tvAddressClick = null;
    tvClearClick.setOnClickListener(null);
    tvClearClick = null;
    tvSearchClick.setOnClickListener(null);
    tvSearchClick = null;
  }
}

/*
 * Wires DetailsMainActivity's views to its fields and sends the taps of five views to
 * onViewClicked. The two-argument constructor looks views up in layout order and assigns each
 * field as it goes, and the one-argument form passes the window's decor view as the root.
 * Clickable views are kept twice: in the target's fields and in this object's *Click fields. That
 * way unbind() can detach the listeners after the target's fields are nulled. Binding must come
 * before any use of a field, and unbind() must run at most once.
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
import com.evretec.common.view.vp.SuperViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds DetailsMainActivity's 16 view fields and sends taps on 5 views to onViewClicked. Given only
 * the activity, it searches the window's decor view, so the content view must be set first. Every
 * lookup is required: a missing id or a view of another type throws when binding. unbind() nulls
 * the fields and removes the click listeners; a second call throws.
 */
public class DetailsMainActivity_ViewBinding implements Unbinder {
  private DetailsMainActivity target;

  /**
   * Held only for unbind(): these point to the same views as rlBack, llCst, llSc, llMsg and llDz
   * until the target's copies are nulled.
   */
  private View rlBackClick;

  private View llCstClick;

  private View llScClick;

  private View llMsgClick;

  private View llDzClick;

  @UiThread
  public DetailsMainActivity_ViewBinding(DetailsMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsMainActivity_ViewBinding(final DetailsMainActivity target, View source) {
    // Stored before the lookups, so a lookup that throws leaves the earlier fields and listeners
    // on the activity, and the binding is never returned.
    this.target = target;

    View view;
    target.mag = Utils.findRequiredViewAsType(source, R.id.mag, "field 'mag'", MagicIndicator.class);
    // castView checks the found view as a RelativeLayout before the listener goes on, so a wrong
    // type leaves no listener on rl_back.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    // Debounced: further taps are ignored until the listener re-enables itself on the main thread,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // ll_cst, ll_sc, ll_msg and ll_dz repeat the rlBack pattern, and every listener calls the same
    // onViewClicked, so the passed view is what tells them apart.
    view = Utils.findRequiredView(source, R.id.ll_cst, "field 'llCst' and method 'onViewClicked'");
    target.llCst = Utils.castView(view, R.id.ll_cst, "field 'llCst'", LinearLayout.class);
    llCstClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // svp must be a SuperViewPager, not just any ViewPager, or the type check throws.
    target.svp = Utils.findRequiredViewAsType(source, R.id.svp, "field 'svp'", SuperViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_sc, "field 'llSc' and method 'onViewClicked'");
    target.llSc = Utils.castView(view, R.id.ll_sc, "field 'llSc'", LinearLayout.class);
    llScClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The class argument is the type enforced: lv_sc must be an ImageView, while tv_num_cst must
    // be a TextView.
    target.lvSc = Utils.findRequiredViewAsType(source, R.id.lv_sc, "field 'lvSc'", ImageView.class);
    target.tvNumCst = Utils.findRequiredViewAsType(source, R.id.tv_num_cst, "field 'tvNumCst'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg, "field 'llMsg' and method 'onViewClicked'");
    target.llMsg = Utils.castView(view, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    llMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNumSc = Utils.findRequiredViewAsType(source, R.id.tv_num_sc, "field 'tvNumSc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dz, "field 'llDz' and method 'onViewClicked'");
    target.llDz = Utils.castView(view, R.id.ll_dz, "field 'llDz'", LinearLayout.class);
    llDzClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNumMsg = Utils.findRequiredViewAsType(source, R.id.tv_num_msg, "field 'tvNumMsg'", TextView.class);
    target.tvNumDz = Utils.findRequiredViewAsType(source, R.id.tv_num_dz, "field 'tvNumDz'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.lvDz = Utils.findRequiredViewAsType(source, R.id.lv_dz, "field 'lvDz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsMainActivity target = this.target;
    // A null target means unbind() already ran; this throws then rather than touching the nulled
    // *Click fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mag = null;
    target.rlBack = null;
    target.tvName = null;
    target.llCst = null;
    target.svp = null;
    target.llSc = null;
    target.lvSc = null;
    target.tvNumCst = null;
    target.llMsg = null;
    target.tvNumSc = null;
    target.llDz = null;
    target.tvNumMsg = null;
    target.tvNumDz = null;
    target.llContent = null;
    target.rlLoading = null;
    target.lvDz = null;

    // Removing the anonymous listeners, which captured target, stops these views from keeping the
    // activity reachable through them.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    llCstClick.setOnClickListener(null);
    llCstClick = null;
    llScClick.setOnClickListener(null);
    llScClick = null;
    llMsgClick.setOnClickListener(null);
    llMsgClick = null;
    llDzClick.setOnClickListener(null);
    llDzClick = null;
  }
}

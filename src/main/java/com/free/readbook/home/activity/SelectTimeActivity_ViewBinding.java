package com.free.readbook.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds SelectTimeActivity's 5 view fields. Given only the activity, it searches the window's decor
 * view, so the content view must be set first. Every lookup is required: a missing id or a view of
 * another type throws when binding. unbind() nulls the fields; a second call throws.
 */
public class SelectTimeActivity_ViewBinding implements Unbinder {
  private SelectTimeActivity target;

  @UiThread
  public SelectTimeActivity_ViewBinding(SelectTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTimeActivity_ViewBinding(SelectTimeActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.mag = Utils.findRequiredViewAsType(source, R.id.mag, "field 'mag'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.mag = null;
    target.vp = null;
    target.llData = null;
    target.tvEmpty = null;
  }
}

package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds ConsultTimeActivity's 3 view fields. Given only the activity, it searches the window's
 * decor view, so the content view must be set first. Every lookup is required: a missing id or a
 * view of another type throws when binding. unbind() nulls the fields; a second call throws.
 */
public class ConsultTimeActivity_ViewBinding implements Unbinder {
  private ConsultTimeActivity target;

  @UiThread
  public ConsultTimeActivity_ViewBinding(ConsultTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultTimeActivity_ViewBinding(ConsultTimeActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.mag = Utils.findRequiredViewAsType(source, R.id.mag, "field 'mag'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.mag = null;
    target.vp = null;
  }
}

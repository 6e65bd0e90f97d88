package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.evretec.common.view.vp.SuperViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds SettingTimeActivity's 3 view fields. Given only the activity, it searches the window's
 * decor view, so the content view must be set first. Every lookup is required: a missing id or a
 * view of another type throws when binding. unbind() nulls the fields; a second call throws.
 */
public class SettingTimeActivity_ViewBinding implements Unbinder {
  private SettingTimeActivity target;

  @UiThread
  public SettingTimeActivity_ViewBinding(SettingTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingTimeActivity_ViewBinding(SettingTimeActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.mag = Utils.findRequiredViewAsType(source, R.id.mag, "field 'mag'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", SuperViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.mag = null;
    target.vp = null;
  }
}

package com.free.readbook.me.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds SettingTimeFragment's 2 view fields. Every lookup is required: a missing id or a view of
 * another type throws when binding. unbind() nulls the fields; a second call throws.
 */
public class SettingTimeFragment_ViewBinding implements Unbinder {
  private SettingTimeFragment target;

  @UiThread
  public SettingTimeFragment_ViewBinding(SettingTimeFragment target, View source) {
    this.target = target;

    target.mag = Utils.findRequiredViewAsType(source, R.id.mag, "field 'mag'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mag = null;
    target.vp = null;
  }
}

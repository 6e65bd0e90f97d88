/*
 * Binds CounselorByCounselorrActivity's views and its back click. The one-argument constructor
 * uses the window's decor view as the source. The two-argument one assigns tvTitle, mag and svp
 * and routes rl_back clicks to clickEvent. unbind nulls those fields and removes the listener, and
 * may run only once.
 */
package com.free.readbook.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CounselorByCounselorrActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws IllegalStateException.
   */
  private CounselorByCounselorrActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View rlBackView;

  @UiThread
  public CounselorByCounselorrActivity_ViewBinding(CounselorByCounselorrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CounselorByCounselorrActivity_ViewBinding(final CounselorByCounselorrActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or has another type; the quoted text names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mag = Utils.findRequiredViewAsType(source, R.id.mag, "field 'mag'", MagicIndicator.class);
    target.svp = Utils.findRequiredViewAsType(source, R.id.svp, "field 'svp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickEvent'");
    rlBackView = view;
    // Back clicks go through DebouncingOnClickListener, which drops rapid repeat clicks before
    // calling clickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CounselorByCounselorrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.tvTitle = null;
    target.mag = null;
    target.svp = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}

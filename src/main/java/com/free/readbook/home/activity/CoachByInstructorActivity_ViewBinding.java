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

/**
 * Binds CoachByInstructorActivity's 3 view fields and sends taps on 1 view to clickEvent. Given
 * only the activity, it searches the window's decor view, so the content view must be set first.
 * Every lookup is required: a missing id or a view of another type throws when binding. unbind()
 * nulls the fields and removes the click listeners; a second call throws.
 */
public class CoachByInstructorActivity_ViewBinding implements Unbinder {
  private CoachByInstructorActivity target;

  private View rlBackClick;

  @UiThread
  public CoachByInstructorActivity_ViewBinding(CoachByInstructorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachByInstructorActivity_ViewBinding(final CoachByInstructorActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mag = Utils.findRequiredViewAsType(source, R.id.mag, "field 'mag'", MagicIndicator.class);
    target.svp = Utils.findRequiredViewAsType(source, R.id.svp, "field 'svp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'clickEvent'");
    rlBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachByInstructorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mag = null;
    target.svp = null;

    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
  }
}

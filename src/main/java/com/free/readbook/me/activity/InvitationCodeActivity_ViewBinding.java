/*
 * Wires the invitation screen's views into InvitationCodeActivity and sends taps on the back,
 * right and copy views to one handler. The constructor runs top to bottom, mixing lookups with
 * listener setup. If a lookup throws partway, the fields and listeners set before it stay in
 * place, and no binder is returned to undo them. unbind() reverses both halves: first it nulls the
 * activity's fields, then it removes the listeners through the three views held here.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;

/**
 * Binds InvitationCodeActivity's 8 view fields and sends taps on 3 views to onViewClicked. Given
 * only the activity, it searches the window's decor view, so the content view must be set first.
 * Every lookup is required: a missing id or a view of another type throws when binding. unbind()
 * nulls the fields and removes the click listeners; a second call throws.
 */
public class InvitationCodeActivity_ViewBinding implements Unbinder {
  private InvitationCodeActivity target;

  /**
   * Holds the same view as target.rlBack, so unbind() can still reach it to remove the listener
   * after the activity's fields have been nulled.
   */
  private View rlBackClick;

  private View rlRightClick;

  private View tvCopyClick;

  @UiThread
  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationCodeActivity_ViewBinding(final InvitationCodeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and the description names both, so a
    // missing rl_back reports the field and the method together; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    // Each listener captures target and passes the tapped view, so onViewClicked must itself tell
    // rl_back, rl_right and tv_copy apart. The debouncing listener drops a tap that arrives before
    // the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", Button.class);
    tvCopyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() fail the check above, while the local copy
    // still reaches the fields below.
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rlRight = null;
    target.tvCode = null;
    target.tv = null;
    target.tvCopy = null;
    target.rlContent = null;
    target.rlLoading = null;

    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    rlRightClick.setOnClickListener(null);
    rlRightClick = null;
    tvCopyClick.setOnClickListener(null);
    tvCopyClick = null;
  }
}

/*
 * Binds the fragment's rlContent field to the rl_content view, a MyRelativeLayout, found in the
 * given root view, and clears that field again on unbind.
 */
package com.free.readbook.home.framgent;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.free.readbook.view.MyRelativeLayout;

public class NewTextFragment_ViewBinding implements Unbinder {
  private NewTextFragment target;

  @UiThread
  public NewTextFragment_ViewBinding(NewTextFragment target, View source) {
    this.target = target;

    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", MyRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTextFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
  }
}

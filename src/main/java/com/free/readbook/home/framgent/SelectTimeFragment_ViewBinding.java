package com.free.readbook.home.framgent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;

/**
 * Binds SelectTimeFragment's 2 view fields. Every lookup is required: a missing id or a view of
 * another type throws when binding. unbind() nulls the fields; a second call throws.
 */
public class SelectTimeFragment_ViewBinding implements Unbinder {
  private SelectTimeFragment target;

  @UiThread
  public SelectTimeFragment_ViewBinding(SelectTimeFragment target, View source) {
    this.target = target;

    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrder = null;
    target.rv = null;
  }
}

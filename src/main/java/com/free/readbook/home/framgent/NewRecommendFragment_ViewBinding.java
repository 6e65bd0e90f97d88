/*
 * Binds the six views of NewRecommendFragment from its layout into the fragment's fields by id,
 * and unbind clears those fields again.
 */
package com.free.readbook.home.framgent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.youth.banner.Banner;

public class NewRecommendFragment_ViewBinding implements Unbinder {
  private NewRecommendFragment target;

  @UiThread
  public NewRecommendFragment_ViewBinding(NewRecommendFragment target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has another type.
    target.rvFree = Utils.findRequiredViewAsType(source, R.id.rv_free, "field 'rvFree'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvFd = Utils.findRequiredViewAsType(source, R.id.tv_fd, "field 'tvFd'", TextView.class);
    target.tvZx = Utils.findRequiredViewAsType(source, R.id.tv_zx, "field 'tvZx'", TextView.class);
    target.tvKc = Utils.findRequiredViewAsType(source, R.id.tv_kc, "field 'tvKc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRecommendFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are nulled.
    this.target = null;

    target.rvFree = null;
    target.rvRecommend = null;
    target.banner = null;
    target.tvFd = null;
    target.tvZx = null;
    target.tvKc = null;
  }
}

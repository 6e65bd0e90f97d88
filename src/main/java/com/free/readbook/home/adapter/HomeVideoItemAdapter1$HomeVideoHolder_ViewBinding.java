/*
 * Connects the nine view fields of a HomeVideoItemAdapter1.HomeVideoHolder to the views with
 * matching ids under the given root, and clears them on unbind. Unlike the other holder binding,
 * there is no seek bar, and the video field is looked up as MyVideo2.
 */
package com.free.readbook.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.free.readbook.view.MyVideo2;
import com.free.readbook.widget.MyRCImageView;

public class HomeVideoItemAdapter1$HomeVideoHolder_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run, and the null check there rejects a second call.
   */
  private HomeVideoItemAdapter1.HomeVideoHolder target;

  @UiThread
  public HomeVideoItemAdapter1$HomeVideoHolder_ViewBinding(HomeVideoItemAdapter1.HomeVideoHolder target,
      View source) {
    this.target = target;

    // A missing view, or a view of another type, makes this lookup throw with the quoted field
    // name.
    target.video = Utils.findRequiredViewAsType(source, R.id.item_short_video, "field 'video'", MyVideo2.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", MyRCImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoItemAdapter1.HomeVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means later calls throw, while the nine fields below are released.
    this.target = null;

    target.video = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvAttention = null;
    target.tvCount = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.ivCollect = null;
    target.ivBack = null;
  }
}

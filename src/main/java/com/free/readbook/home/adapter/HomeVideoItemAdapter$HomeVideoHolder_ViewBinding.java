/*
 * Connects each view field of a HomeVideoItemAdapter.HomeVideoHolder to the view with the matching
 * id under the given root view, and clears those fields again on unbind. The constructor does
 * every lookup at once, so all ten view fields are set before the adapter's convert or attach code
 * reads them.
 */
package com.free.readbook.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.free.readbook.widget.MyRCImageView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class HomeVideoItemAdapter$HomeVideoHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private HomeVideoItemAdapter.HomeVideoHolder target;

  @UiThread
  public HomeVideoItemAdapter$HomeVideoHolder_ViewBinding(HomeVideoItemAdapter.HomeVideoHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the layout
    // or the view has another type, so a layout mismatch shows up as soon as the holder is built.
    target.video = Utils.findRequiredViewAsType(source, R.id.item_short_video, "field 'video'", PLVideoTextureView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", MyRCImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoItemAdapter.HomeVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind throws even though the
    // holder object still exists.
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
    target.seekBar = null;
  }
}

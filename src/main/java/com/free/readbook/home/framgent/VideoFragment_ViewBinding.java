/*
 * Attaches VideoFragment to its layout. The constructor looks up the player, the two time buttons,
 * the seek bar, the cover image and three text views by id, and unbind() clears them. It attaches
 * no listeners, so target is the only reference the binder holds.
 */
package com.free.readbook.home.framgent;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.free.readbook.view.MyVideo2;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds VideoFragment's 8 view fields. Every lookup is required: a missing id or a view of another
 * type throws when binding. unbind() nulls the fields; a second call throws.
 */
public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind(); null marks the bindings as cleared.
   */
  private VideoFragment target;

  /**
   * source must contain all eight ids, and the first failing lookup stops binding with the earlier
   * fields already set.
   */
  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Typed as MyVideo2, so a layout that uses any other view class for this id fails here.
    target.videoFragmentVideo = Utils.findRequiredViewAsType(source, R.id.videoFragment_video, "field 'videoFragmentVideo'", MyVideo2.class);
    // The two time buttons are bound as plain fields; this binder forwards no taps from them.
    target.videoFragmentReduceTime = Utils.findRequiredViewAsType(source, R.id.videoFragment_reduce_time, "field 'videoFragmentReduceTime'", ImageView.class);
    target.videoFragmentAddTime = Utils.findRequiredViewAsType(source, R.id.videoFragment_add_time, "field 'videoFragmentAddTime'", ImageView.class);
    target.videoFragmentSeekBar = Utils.findRequiredViewAsType(source, R.id.videoFragment_seekBar, "field 'videoFragmentSeekBar'", SeekBar.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above rejects every later call.
    this.target = null;

    // The fragment then no longer holds references into the old view tree.
    target.videoFragmentVideo = null;
    target.videoFragmentReduceTime = null;
    target.videoFragmentAddTime = null;
    target.videoFragmentSeekBar = null;
    target.img = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvPlayNum = null;
  }
}

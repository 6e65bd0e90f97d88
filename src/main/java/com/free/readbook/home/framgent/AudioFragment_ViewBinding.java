/*
 * Wires AudioFragment to its inflated layout. The constructor looks up each view by id and stores
 * it in the fragment. For the play, reduce-time and add-time buttons it also attaches a listener
 * that forwards the tap to the fragment. The binder's own state is target plus the three raw
 * button views, all set by the constructor and cleared by unbind().
 */
package com.free.readbook.home.framgent;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds AudioFragment's 10 view fields and sends taps on 3 views to onViewClicked. Every lookup is
 * required: a missing id or a view of another type throws when binding. unbind() nulls the fields
 * and removes the click listeners; a second call throws.
 */
public class AudioFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), which uses null here as its
   * already-cleared marker.
   */
  private AudioFragment target;

  /**
   * Raw play-button view, kept apart from the typed fragment field so unbind() can strip its
   * listener after that field is nulled.
   */
  private View audioFragmentPlayClick;

  /**
   * Same role as the play-button holder, for the reduce-time button.
   */
  private View audioFragmentReduceTimeClick;

  /**
   * Same role again, for the add-time button.
   */
  private View audioFragmentAddTimeClick;

  /**
   * Lookups run in the order below, so the first missing id aborts binding with earlier fields and
   * listeners already in place.
   */
  @UiThread
  public AudioFragment_ViewBinding(final AudioFragment target, View source) {
    this.target = target;

    View view;
    target.audioFragmentPlayBgImg = Utils.findRequiredViewAsType(source, R.id.audioFragment_play_bg_img, "field 'audioFragmentPlayBgImg'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
    // Fetched untyped first because the view serves two uses: cast to ImageView for the field, and
    // kept raw for the listener.
    view = Utils.findRequiredView(source, R.id.audioFragment_play, "field 'audioFragmentPlay' and method 'onViewClicked'");
    target.audioFragmentPlay = Utils.castView(view, R.id.audioFragment_play, "field 'audioFragmentPlay'", ImageView.class);
    audioFragmentPlayClick = view;
    // DebouncingOnClickListener ignores a repeat tap that lands before its re-enable runs on the
    // main thread, so a fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons call the same onViewClicked, so any per-button behaviour has to come
        // from v's id.
        target.onViewClicked(v);
      }
    });
    // The duration text and the seek bar are plain fields; this binder attaches no listener to
    // either.
    target.audioDuration = Utils.findRequiredViewAsType(source, R.id.audioDuration, "field 'audioDuration'", TextView.class);
    target.audioFragmentProgressBar = Utils.findRequiredViewAsType(source, R.id.audioFragment_progressBar, "field 'audioFragmentProgressBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.audioFragment_reduce_time, "field 'audioFragmentReduceTime' and method 'onViewClicked'");
    target.audioFragmentReduceTime = Utils.castView(view, R.id.audioFragment_reduce_time, "field 'audioFragmentReduceTime'", ImageView.class);
    audioFragmentReduceTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audioFragment_add_time, "field 'audioFragmentAddTime' and method 'onViewClicked'");
    target.audioFragmentAddTime = Utils.castView(view, R.id.audioFragment_add_time, "field 'audioFragmentAddTime'", ImageView.class);
    audioFragmentAddTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioFragment target = this.target;
    // Also catches a call made when the constructor threw partway and the binder was never
    // returned.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets, so every later call stops at the check above.
    this.target = null;

    target.audioFragmentPlayBgImg = null;
    target.img = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvPlayNum = null;
    target.audioFragmentPlay = null;
    target.audioDuration = null;
    target.audioFragmentProgressBar = null;
    target.audioFragmentReduceTime = null;
    target.audioFragmentAddTime = null;

    // Each anonymous listener captures the final target, so removing it stops these views from
    // keeping the fragment reachable after unbinding.
    audioFragmentPlayClick.setOnClickListener(null);
    audioFragmentPlayClick = null;
    audioFragmentReduceTimeClick.setOnClickListener(null);
    audioFragmentReduceTimeClick = null;
    audioFragmentAddTimeClick.setOnClickListener(null);
    audioFragmentAddTimeClick = null;
  }
}

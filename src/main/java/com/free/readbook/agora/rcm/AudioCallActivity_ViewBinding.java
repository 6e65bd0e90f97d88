/*
 * ButterKnife view binding for AudioCallActivity. The constructor looks up the six views of the
 * call layout by id and stores them in the activity's package-visible fields, so these must exist
 * before init uses them. unbind nulls the same fields, and it can run only once.
 */
package com.free.readbook.agora.rcm;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;

public class AudioCallActivity_ViewBinding implements Unbinder {
  private AudioCallActivity target;

  @UiThread
  public AudioCallActivity_ViewBinding(AudioCallActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioCallActivity_ViewBinding(AudioCallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, naming the field in the message.
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", ImageView.class);
    target.btnMute = Utils.findRequiredViewAsType(source, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    target.sperkerSwitcher = Utils.findRequiredViewAsType(source, R.id.sperkerSwitcher, "field 'sperkerSwitcher'", ImageView.class);
    target.txt_call = Utils.findRequiredViewAsType(source, R.id.txt_call, "field 'txt_call'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioCallActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCall = null;
    target.btnMute = null;
    target.timer = null;
    target.tvAudio = null;
    target.sperkerSwitcher = null;
    target.txt_call = null;
  }
}

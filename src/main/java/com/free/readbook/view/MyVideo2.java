package com.free.readbook.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.free.readbook.home.activity.FullVideoActivity;

/**
 * JzvdStd with an outside seek bar that follows and steers the playback, outside buttons that step
 * back or forward, and a full-screen button that opens FullVideoActivity (which closes again from
 * its own full-screen button).
 */
public class MyVideo2 extends JzvdStd {

    /**
     * One step of the back / forward buttons, in ms (the step AudioFragment uses too).
     */
    private static final long STEP = 1500;

    private SeekBar seekBar;

    public MyVideo2(Context context) {
        super(context);
    }

    public MyVideo2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bar shows the progress in percent; dragging it seeks like the player's own bar.
     */
    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setAddOrReduceTime(ImageView add, ImageView reduce) {
        add.setOnClickListener(v -> seekBy(STEP));
        reduce.setOnClickListener(v -> seekBy(-STEP));
    }

    public void hideTime() {
        currentTimeTextView.setVisibility(GONE);
        totalTimeTextView.setVisibility(GONE);
    }

    private void seekBy(long delta) {
        if (state != STATE_PLAYING && state != STATE_PAUSE) {
            return;
        }
        long position = getCurrentPositionWhenPlaying() + delta;
        position = Math.max(0, Math.min(getDuration(), position));
        mediaInterface.seekTo(position);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (seekBar != null && !mTouchingProgressBar) {
            seekBar.setProgress(progressBar.getProgress());
        }
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        if (seekBar != null) {
            seekBar.setSecondaryProgress(bufferProgress);
        }
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
        }
    }

    @Override
    public void gotoFullscreen() {
        Context context = getContext();
        if (context instanceof FullVideoActivity) {
            ((Activity) context).finish();
            return;
        }
        if (jzDataSource == null || jzDataSource.getCurrentUrl() == null) {
            return;
        }
        Intent intent = new Intent(context, FullVideoActivity.class);
        intent.putExtra("videoUrl", jzDataSource.getCurrentUrl().toString());
        intent.putExtra("videoTitle", jzDataSource.title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

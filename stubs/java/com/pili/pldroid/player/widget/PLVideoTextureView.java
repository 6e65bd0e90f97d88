// Stand-in for PLDroidPlayer (com.pili.pldroid.player.widget.PLVideoTextureView), which is not served
// here: plays a video file or stream with android.media.MediaPlayer into a TextureView, sized by the
// display aspect ratio, looping if asked, reporting completion, reopening a failed stream as often
// as the AVOptions' "open-retry-times" says, and driving an IMediaController. Only the members the
// app calls.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;

import java.io.IOException;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {

    private static final String TAG = "PLVideoTextureView";

    /** The video at its own size, centred. */
    private static final int ASPECT_RATIO_ORIGIN = 0;
    /** The whole video, as large as fits the view, keeping its shape. */
    private static final int ASPECT_RATIO_FIT_PARENT = 1;
    /** The view filled, keeping the video's shape; the overflow is cut off. */
    private static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_ERROR = -1;

    private final TextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private String mVideoPath;
    private AVOptions mAVOptions = new AVOptions();
    private boolean mLooping;
    private int mAspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private int mRetriesLeft;
    private int mBufferPercentage;
    private int mVideoWidth;
    private int mVideoHeight;
    private PLOnCompletionListener mOnCompletionListener;
    private IMediaController mMediaController;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                } else if (mVideoPath != null) {
                    openVideo();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Without a surface the player can't go on; setVideoPath / start open it again.
                boolean playing = mPlayWhenReady;
                release();
                mPlayWhenReady = playing;
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setDisplayAspectRatio(int ratio) {
        mAspectRatio = ratio;
        requestLayout();
    }

    public void setAVOptions(AVOptions options) {
        mAVOptions = options == null ? new AVOptions() : options;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /** Opens the video (a file path or URL) in place of the one before; start() plays it. */
    public void setVideoPath(String path) {
        release();
        mVideoPath = path;
        mRetriesLeft = mAVOptions.getInteger("open-retry-times", 0);
        openVideo();
    }

    /** Lays the controls over this view and lets them drive the player. */
    public void setMediaController(IMediaController controller) {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        if (mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            mMediaController.setAnchorView(this);
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    private void openVideo() {
        if (mVideoPath == null || mVideoPath.isEmpty() || mSurface == null) {
            return;
        }
        release(false);
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        mBufferPercentage = 0;
        player.setOnPreparedListener(mp -> {
            mState = STATE_PREPARED;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            requestLayout();
            if (mMediaController != null) {
                mMediaController.setEnabled(true);
            }
            if (mPlayWhenReady) {
                start();
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            requestLayout();
        });
        player.setOnBufferingUpdateListener((mp, percent) -> mBufferPercentage = percent);
        player.setOnCompletionListener(mp -> {
            mState = STATE_COMPLETED;
            mPlayWhenReady = false;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            onOpenFailed("what " + what + ", extra " + extra);
            return true;
        });
        try {
            player.setDataSource(mVideoPath);
            player.setSurface(mSurface);
            player.setLooping(mLooping);
            player.prepareAsync();
            mState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            onOpenFailed(e.toString());
        }
    }

    private void onOpenFailed(String why) {
        Log.w(TAG, "cannot play " + mVideoPath + ": " + why);
        boolean playWhenReady = mPlayWhenReady;
        release(false);
        mState = STATE_ERROR;
        if (mRetriesLeft > 0) {
            mRetriesLeft--;
            mPlayWhenReady = playWhenReady;
            post(this::openVideo);
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && (mState == STATE_PREPARED || mState == STATE_PLAYING
                || mState == STATE_PAUSED || mState == STATE_COMPLETED);
    }

    private void release() {
        release(true);
    }

    private void release(boolean clearTarget) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mState = STATE_IDLE;
        if (clearTarget) {
            mPlayWhenReady = false;
        }
    }

    // ---- MediaPlayerControl ----

    /** Plays, or resumes; a video still opening starts once it is ready. */
    @Override
    public void start() {
        mPlayWhenReady = true;
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mState = STATE_PLAYING;
        } else if (mMediaPlayer == null && mState != STATE_PREPARING) {
            openVideo();
        }
    }

    @Override
    public void pause() {
        mPlayWhenReady = false;
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mState = STATE_PAUSED;
        }
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo((int) pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    // ---- view ----

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mMediaController != null) {
            if (mMediaController.isShowing()) {
                mMediaController.hide();
            } else {
                mMediaController.show();
            }
        }
        return mMediaController != null || super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        int textureWidth;
        int textureHeight;
        if (mAspectRatio == ASPECT_RATIO_ORIGIN) {
            textureWidth = mVideoWidth;
            textureHeight = mVideoHeight;
        } else {
            float scaleX = (float) width / mVideoWidth;
            float scaleY = (float) height / mVideoHeight;
            // Here every ratio other than 0 and 2 is fitted like ASPECT_RATIO_FIT_PARENT, keeping
            // the video's own shape, whereas PLDroidPlayer's ASPECT_RATIO_16_9 and
            // ASPECT_RATIO_4_3 modes force those shapes.
            float scale = mAspectRatio == ASPECT_RATIO_PAVED_PARENT ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            textureWidth = Math.round(mVideoWidth * scale);
            textureHeight = Math.round(mVideoHeight * scale);
        }
        LayoutParams lp = (LayoutParams) mTextureView.getLayoutParams();
        if (lp.width != textureWidth || lp.height != textureHeight) {
            lp.width = textureWidth;
            lp.height = textureHeight;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMediaController != null) {
            mMediaController.hide();
        }
    }
}

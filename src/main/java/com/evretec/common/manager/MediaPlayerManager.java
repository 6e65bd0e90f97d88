/*
 * Plays one audio clip at a time through a single MediaPlayer held by a lazily created shared
 * instance; the clip can come from a URL, a raw resource or a URI resolved through a Context.
 * Static helpers read clip durations with short-lived players and never touch the shared one.
 * Every play method first calls stop(), which releases any current player and clears the field,
 * then builds, prepares synchronously and starts a fresh one, returning true once it has started.
 * An empty URL, a raw id of -1 or any exception yields false. On an exception stop() releases the
 * half-built player so the next call starts clean.
 */
package com.evretec.common.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.evretec.common.base.BaseApplication;

import java.io.IOException;

/**
 *  MediaPlayer 管理单例模式
 */

public class MediaPlayerManager {

    private static MediaPlayerManager mInstance = null;
    /**
     * The only player this instance controls; it is null before the first play and after each
     * stop().
     */
    private MediaPlayer player;

    public MediaPlayer getPlayer() {
        return player;
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    public static MediaPlayerManager getInstance() {

        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner one keeps two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (MediaPlayerManager.class) {

                if (mInstance == null) {
                    mInstance = new MediaPlayerManager();
                }

            }
        }
        return mInstance;
    }


    public boolean play(String url) {

        // The default listeners release the player when the clip ends or fails. onError returns
        // false, so MediaPlayer also calls the completion listener, and that second stop() finds
        // player null and does nothing.
        return play(url, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stop();
            }

        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                stop();
                return false;
            }
        });
    }

    /**
     * 获取播放时长
     * @param url
     * @return
     */
    public static int getDuration(String url) {
        // prepare() is synchronous, so this blocks the caller until the source is read; keep
        // remote URLs off the main thread. The result is in milliseconds, or 0 if an IOException
        // occurs; other exceptions propagate. The player is released either way.
        int duration = 0;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.prepare();
            duration = player.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            player.release();
        }
        return duration;
    }
    /**
     * sd卡获取播放时长
     * @param url
     * @return
     */
    public static int getSdCardDuration(Context context ,String url) {
        // Same as getDuration, but the source is resolved through the Context, so content and file
        // scheme URIs work as well as plain paths.
        int duration = 0;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context,Uri.parse(url));
            player.prepare();
            duration = player.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            player.release();
        }
        return duration;
    }
    /**
     * 开始播放
     *
     * @param url
     * @param mOnCompletionListener
     * @param mOnErrorListener
     * @return
     */
    public boolean play(String url,
                        MediaPlayer.OnCompletionListener mOnCompletionListener,
                        MediaPlayer.OnErrorListener mOnErrorListener) {
        stop();

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // After stop() the field is null, so a fresh player is built; if the field were
            // non-null here, nothing would play and false would be returned.
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(url);
                //设置音量
                player.setVolume(0.6f, 0.6f);

                // setVolume(0.6f, 0.6f) scales the left and right channels to 60% of the stream
                // volume, and the music stream type ties playback to the media volume.
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare() blocks until the source is ready, so a remote URL stalls the calling
                // thread; start() runs only if it succeeds.
                player.prepare();
                player.start();
                player.setOnCompletionListener(mOnCompletionListener);
                player.setOnErrorListener(mOnErrorListener);
                return true;
            }
        } catch (Exception e) {
            // Any failure, such as a bad URL or an unsupported format, releases the player and
            // falls through to return false.
            stop();
        }
        return false;
    }


    /**
     * 开始播放
     *
     * @param url
     * @param mOnCompletionListener
     * @param mOnErrorListener
     * @return
     */
    public boolean play(String url,
                        MediaPlayer.OnPreparedListener mOnPreparedListener,
                        MediaPlayer.OnCompletionListener mOnCompletionListener,
                        MediaPlayer.OnErrorListener mOnErrorListener) {
        // Same flow as the three-listener play, with an extra prepared listener registered on the
        // new player.
        stop();

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(url);
                //设置音量
                player.setVolume(0.6f, 0.6f);

                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepare();
                player.setOnPreparedListener(mOnPreparedListener);
                player.start();
                player.setOnCompletionListener(mOnCompletionListener);
                player.setOnErrorListener(mOnErrorListener);
                return true;
            }
        } catch (Exception e) {
            stop();
        }
        return false;
    }

    /**
     * 播放的本地的音乐  raw 资源
     *
     * @param fileId
     * @param mOnCompletionListener
     * @param mOnErrorListener
     * @return
     */
    public boolean playLocalFile(int fileId,
                                 MediaPlayer.OnCompletionListener mOnCompletionListener,
                                 MediaPlayer.OnErrorListener mOnErrorListener) {
        stop();
        // -1 is the no-resource value; any other id that does not exist makes openRawResourceFd
        // throw, and the outer catch turns that into false.
        if (fileId == -1) {
            return false;
        }
        try {
            if (player == null) {
                player = new MediaPlayer();


                // The raw resource is read through its file descriptor with offset and length,
                // because it sits inside the APK rather than in a separate file.
                AssetFileDescriptor afd = BaseApplication.context.getResources().openRawResourceFd(fileId);

                // Prepare the MediaPlayer.
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    player.prepare();
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The IOException is rethrown after logging so the outer catch stops and
                    // releases the player.
                    throw e;
                }
                //设置音量
                player.setVolume(0.6f, 0.6f);

                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.start();
                player.setOnCompletionListener(mOnCompletionListener);
                player.setOnErrorListener(mOnErrorListener);
                return true;
            }
        } catch (Exception e) {
            stop();
        }
        return false;
    }


    /**
     * 开始播放本地储存音频
     *
     * @param url
     * @param mOnCompletionListener
     * @param mOnErrorListener
     * @return
     */
    public boolean playSdCardFile(Context context, String url,
                                  MediaPlayer.OnPreparedListener mPreparedListener,
                                  MediaPlayer.OnCompletionListener mOnCompletionListener,
                                  MediaPlayer.OnErrorListener mOnErrorListener) {
        stop();

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            if (player == null) {
                player = new MediaPlayer();
                try {
                    player.setDataSource(context, Uri.parse(url));
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
                //设置音量
                player.setVolume(0.6f, 0.6f);

                player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                player.start();
                player.setOnCompletionListener(mOnCompletionListener);

                player.setOnPreparedListener(mPreparedListener);

                player.setOnErrorListener(mOnErrorListener);
                return true;
            }
        } catch (Exception e) {
            stop();
        }
        return false;
    }

    /**
     * 停止播放
     */
    public void stop() {
        // stop() can throw if the player is in a state that does not allow it; the finally block
        // still clears the field so the next play builds a new player.
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                player = null;
            }
        }
    }

}

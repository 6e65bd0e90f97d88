// Stand-in for StarrySky's MusicManager: plays a playlist of songs (network, file or content URLs)
// with android.media.MediaPlayer in this process. Controls may be called from any thread; they
// run on the main thread, where the listeners are called too. Positions and durations are in ms.
// States are PlaybackStateCompat's: NONE, BUFFERING while loading, PLAYING, PAUSED, STOPPED (after
// stop or the end of the playlist) and ERROR.
package com.lzx.starrysky.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.lzx.starrysky.model.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicManager {
    /** onError code when the song to play has no URL or the index is outside the playlist. */
    public static final int ERROR_NO_SONG = -1;
    /** onError code when the player can't open the song's URL. */
    public static final int ERROR_DATA_SOURCE = -2;

    private static Context sContext;
    private static volatile MusicManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnPlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<SongInfo> playList = new ArrayList<>();
    private int currentIndex = -1;
    private MediaPlayer player;
    private boolean prepared;
    private boolean completed;
    private boolean startWhenPrepared;
    private long pendingSeek = -1;
    private volatile int state = PlaybackStateCompat.STATE_NONE;

    private MusicManager() {
    }

    /** Called once from Application.onCreate. */
    public static void initMusicManager(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MusicManager getInstance() {
        if (sInstance == null) {
            synchronized (MusicManager.class) {
                if (sInstance == null) {
                    sInstance = new MusicManager();
                }
            }
        }
        return sInstance;
    }

    static Context getContext() {
        return sContext;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Makes list the playlist and plays the song at index. If that song is already the current one
     * and loaded, playing resumes (after a pause) or restarts (after it ended).
     */
    public void playMusic(List<SongInfo> list, int index) {
        final List<SongInfo> songs = list == null ? new ArrayList<SongInfo>() : new ArrayList<>(list);
        onMain(() -> {
            if (index < 0 || index >= songs.size() || TextUtils.isEmpty(songs.get(index).getSongUrl())) {
                notifyError(ERROR_NO_SONG, "no song to play at index " + index);
                return;
            }
            SongInfo song = songs.get(index);
            SongInfo current = currentSong();
            boolean same = current != null && player != null
                    && TextUtils.equals(current.getSongId(), song.getSongId())
                    && TextUtils.equals(current.getSongUrl(), song.getSongUrl());
            playList.clear();
            playList.addAll(songs);
            currentIndex = index;
            if (same && state == PlaybackStateCompat.STATE_PLAYING) {
                return;
            }
            if (same && prepared) {
                if (completed) {
                    player.seekTo(0);
                    completed = false;
                }
                player.start();
                setState(PlaybackStateCompat.STATE_PLAYING);
                for (OnPlayerEventListener l : listeners) {
                    l.onPlayerStart();
                }
                return;
            }
            if (same && state == PlaybackStateCompat.STATE_BUFFERING) {
                startWhenPrepared = true;
                return;
            }
            load(song, current == null || !TextUtils.equals(current.getSongId(), song.getSongId())
                    || !TextUtils.equals(current.getSongUrl(), song.getSongUrl()));
        });
    }

    public void pauseMusic() {
        onMain(() -> {
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                player.pause();
            } else if (state == PlaybackStateCompat.STATE_BUFFERING) {
                startWhenPrepared = false;
            } else {
                return;
            }
            setState(PlaybackStateCompat.STATE_PAUSED);
            for (OnPlayerEventListener l : listeners) {
                l.onPlayerPause();
            }
        });
    }

    /** Stops and unloads the current song; the next play loads it again from the start. */
    public void stopMusic() {
        onMain(() -> {
            boolean active = state == PlaybackStateCompat.STATE_PLAYING
                    || state == PlaybackStateCompat.STATE_PAUSED
                    || state == PlaybackStateCompat.STATE_BUFFERING;
            releasePlayer();
            if (state != PlaybackStateCompat.STATE_NONE) {
                setState(PlaybackStateCompat.STATE_STOPPED);
            }
            if (active) {
                for (OnPlayerEventListener l : listeners) {
                    l.onPlayerStop();
                }
            }
        });
    }

    /** Seeks within the current song, clamped to [0, duration]; kept for later while loading. */
    public void seekTo(long position) {
        onMain(() -> {
            long target = Math.max(0, position);
            if (prepared) {
                long duration = getDuration();
                if (duration > 0) {
                    target = Math.min(target, duration);
                }
                completed = false;
                player.seekTo((int) target);
            } else if (state == PlaybackStateCompat.STATE_BUFFERING) {
                pendingSeek = target;
            }
        });
    }

    public long getPlayingPosition() {
        MediaPlayer p = player;
        return prepared && p != null ? Math.max(0, p.getCurrentPosition()) : 0;
    }

    /** The current song's duration, 0 while unknown (not loaded yet, or a live stream). */
    public long getDuration() {
        MediaPlayer p = player;
        return prepared && p != null ? Math.max(0, p.getDuration()) : 0;
    }

    public int getState() {
        return state;
    }

    private SongInfo currentSong() {
        return currentIndex >= 0 && currentIndex < playList.size() ? playList.get(currentIndex) : null;
    }

    private void load(SongInfo song, boolean switched) {
        releasePlayer();
        if (switched) {
            for (OnPlayerEventListener l : listeners) {
                l.onMusicSwitch(song);
            }
        }
        MediaPlayer p = new MediaPlayer();
        p.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        p.setOnPreparedListener(this::onPrepared);
        p.setOnCompletionListener(this::onCompletion);
        p.setOnErrorListener(this::onPlayerError);
        player = p;
        startWhenPrepared = true;
        try {
            String url = song.getSongUrl();
            Uri uri = Uri.parse(url);
            if (sContext != null && "content".equals(uri.getScheme())) {
                p.setDataSource(sContext, uri);
            } else {
                p.setDataSource(url);
            }
            setState(PlaybackStateCompat.STATE_BUFFERING);
            for (OnPlayerEventListener l : listeners) {
                l.onBuffering();
            }
            p.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            notifyError(ERROR_DATA_SOURCE, "can't open " + song.getSongUrl() + ": " + e.getMessage());
        }
    }

    private void onPrepared(MediaPlayer p) {
        if (p != player) {
            return;
        }
        prepared = true;
        if (pendingSeek >= 0) {
            p.seekTo((int) pendingSeek);
            pendingSeek = -1;
        }
        if (startWhenPrepared) {
            p.start();
            setState(PlaybackStateCompat.STATE_PLAYING);
            for (OnPlayerEventListener l : listeners) {
                l.onPlayerStart();
            }
        }
    }

    private void onCompletion(MediaPlayer p) {
        if (p != player) {
            return;
        }
        SongInfo song = currentSong();
        completed = true;
        setState(PlaybackStateCompat.STATE_STOPPED);
        for (OnPlayerEventListener l : listeners) {
            l.onPlayCompletion(song);
        }
        if (currentIndex + 1 < playList.size()) {
            currentIndex++;
            load(playList.get(currentIndex), true);
        }
    }

    private boolean onPlayerError(MediaPlayer p, int what, int extra) {
        if (p != player) {
            return true;
        }
        releasePlayer();
        notifyError(what, "MediaPlayer error what=" + what + " extra=" + extra);
        return true;
    }

    private void notifyError(int code, String message) {
        setState(PlaybackStateCompat.STATE_ERROR);
        for (OnPlayerEventListener l : listeners) {
            l.onError(code, message);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        completed = false;
        startWhenPrepared = false;
        pendingSeek = -1;
    }

    private void setState(int newState) {
        state = newState;
    }

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}

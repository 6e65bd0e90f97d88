package com.lzx.starrysky.manager;

import com.lzx.starrysky.model.SongInfo;

/**
 * Stand-in for StarrySky's player event listener. {@link MusicManager} calls it on the main
 * thread.
 */
public interface OnPlayerEventListener {

    /** Another song of the playlist became the current one. */
    void onMusicSwitch(SongInfo songInfo);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    void onPlayCompletion(SongInfo songInfo);

    /** The current song is being loaded. */
    void onBuffering();

    void onError(int errorCode, String errorMsg);
}

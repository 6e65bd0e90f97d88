// Stand-in for PLDroidPlayer (com.pili.pldroid.player.IMediaController), which is not served here:
// playback controls that a PLVideoTextureView drives: it hands them itself as the player and as the
// view to lie over, and shows them when the video is tapped.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    /** The player as the controls see it; times in ms. */
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();
    }
}

package io.agora.rtc.video;

import android.view.View;

/**
 * Stand-in for the Agora RTC SDK's video canvas: the view a user's video is bound to, how it is
 * scaled, and whose video it is (uid 0 = the local user).
 */
public class VideoCanvas {
    /** Fill the view, cropping the video. */
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}

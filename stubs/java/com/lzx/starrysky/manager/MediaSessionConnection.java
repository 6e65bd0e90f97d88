package com.lzx.starrysky.manager;

/**
 * Stand-in for StarrySky's connection from the UI to the player. The stand-in's player
 * ({@link MusicManager}) runs in this process, so connecting checks that it was set up by
 * {@link MusicManager#initMusicManager} and makes it ready for the controls.
 */
public class MediaSessionConnection {
    private static final MediaSessionConnection INSTANCE = new MediaSessionConnection();

    private volatile boolean connected;

    private MediaSessionConnection() {
    }

    public static MediaSessionConnection getInstance() {
        return INSTANCE;
    }

    /** Throws IllegalStateException when MusicManager.initMusicManager was not called. */
    public void connect() {
        if (connected) {
            return;
        }
        if (MusicManager.getContext() == null) {
            throw new IllegalStateException("MusicManager.initMusicManager(Context) was not called");
        }
        MusicManager.getInstance();
        connected = true;
    }
}

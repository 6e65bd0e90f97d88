// Stand-in for the Agora RTC SDK's engine (the call service's channels). The served SDK needs
// native libraries that can't be loaded here. There is no media: the engines of this process that
// join the same channel name see each other join, leave and mute their audio, through their
// IRtcEngineEventHandler, which is called on one event worker thread as in the real SDK.
// Speakerphone routing goes to the device's AudioManager. Video views are created, but stay blank.
//
// create makes a new engine and makes it the current one; the static destroy()
// leaves the current engine's channel and discards it. An engine that is not current (for example
// a second party created earlier in a test) stays alive until it leaves.
// Methods of a destroyed engine do nothing and return ERR_NOT_INITIALIZED (negative).
package io.agora.rtc;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int MAX_CHANNEL_NAME_BYTES = 64;

    /** Channel name -> engines in it. Guarded by RtcEngine.class. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static RtcEngine current;
    private static final Random RANDOM = new Random();

    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-events");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final IRtcEngineEventHandler handler;
    private boolean audioMuted;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean destroyed;

    private RtcEngine(Context context, IRtcEngineEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (TextUtils.isEmpty(appId) || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        if (handler == null) {
            throw new IllegalArgumentException("handler is null");
        }
        current = new RtcEngine(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, handler);
        return current;
    }

    /** Leaves the current engine's channel, if any, and discards it; nothing when there is none. */
    public static synchronized void destroy() {
        if (current == null) {
            return;
        }
        current.leaveChannel();
        current.destroyed = true;
        current = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (profile != Constants.CHANNEL_PROFILE_COMMUNICATION
                    && profile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
                return ERR_INVALID_ARGUMENT;
            }
            if (channel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            return 0;
        }
    }

    /** Routes the call audio to the loudspeaker (true) or the earpiece (false). */
    public int setEnableSpeakerphone(boolean enabled) {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(enabled);
        }
        return 0;
    }

    /** Stops (true) or resumes (false) sending local audio; the others in the channel are told. */
    public int muteLocalAudioStream(boolean muted) {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (audioMuted == muted) {
                return 0;
            }
            audioMuted = muted;
            if (channel != null) {
                final int me = uid;
                for (RtcEngine other : others()) {
                    post(() -> other.handler.onUserMuteAudio(me, muted));
                }
            }
            return 0;
        }
    }

    public int enableVideo() {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            return 0;
        }
    }

    /** The local user's video view (from {@link #CreateRendererView}); with no media it stays blank. */
    public int setupLocalVideo(VideoCanvas canvas) {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            return 0;
        }
    }

    /** canvas.uid's video view; with no media it stays blank. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (canvas == null || canvas.uid == 0) {
                return ERR_INVALID_ARGUMENT;
            }
            return 0;
        }
    }

    /**
     * Joins channelName as uid (0 = pick a free one). The token is not checked here. This engine
     * gets onJoinChannelSuccess, then onUserJoined (and mute states) for each user already there;
     * each of them gets onUserJoined (and mute states) for this one.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (TextUtils.isEmpty(channelName)
                    || channelName.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > MAX_CHANNEL_NAME_BYTES) {
                return ERR_INVALID_ARGUMENT;
            }
            if (channel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            int newUid = optionalUid;
            if (newUid == 0) {
                do {
                    newUid = 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
                } while (uidTaken(members, newUid));
            } else if (uidTaken(members, newUid)) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            channel = channelName;
            uid = newUid;
            joinedAt = SystemClock.elapsedRealtime();
            final int me = uid;
            final String name = channelName;
            post(() -> handler.onJoinChannelSuccess(name, me, 0));
            for (RtcEngine other : members) {
                final int otherUid = other.uid;
                final int otherElapsed = (int) (SystemClock.elapsedRealtime() - other.joinedAt);
                final boolean otherAudioMuted = other.audioMuted;
                post(() -> {
                    handler.onUserJoined(otherUid, otherElapsed);
                    if (otherAudioMuted) {
                        handler.onUserMuteAudio(otherUid, true);
                    }
                });
                final boolean myAudioMuted = audioMuted;
                post(() -> {
                    other.handler.onUserJoined(me, 0);
                    if (myAudioMuted) {
                        other.handler.onUserMuteAudio(me, true);
                    }
                });
            }
            members.add(this);
            return 0;
        }
    }

    /** Leaves the channel; the others in it get onUserOffline(uid, USER_OFFLINE_QUIT). */
    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (channel == null) {
                return 0;
            }
            final int me = uid;
            for (RtcEngine other : others()) {
                post(() -> other.handler.onUserOffline(me, Constants.USER_OFFLINE_QUIT));
            }
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            channel = null;
            uid = 0;
            return 0;
        }
    }

    /** The other engines in this engine's channel. Called holding RtcEngine.class. */
    private List<RtcEngine> others() {
        List<RtcEngine> result = new ArrayList<>();
        List<RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
        if (members != null) {
            for (RtcEngine engine : members) {
                if (engine != this) {
                    result.add(engine);
                }
            }
        }
        return result;
    }

    private static boolean uidTaken(List<RtcEngine> members, int uid) {
        for (RtcEngine engine : members) {
            if (engine.uid == uid) {
                return true;
            }
        }
        return false;
    }

    private static void post(Runnable event) {
        EVENTS.execute(event);
    }
}

package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK's constants: the ones the app and the stand-in engine use.
 */
public class Constants {
    /** Every user in the channel talks (one-to-one and group calls). */
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    /** Hosts talk and the audience listens. */
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    /** onUserOffline reason: the user left the channel. */
    public static final int USER_OFFLINE_QUIT = 0;

    private Constants() {
    }
}

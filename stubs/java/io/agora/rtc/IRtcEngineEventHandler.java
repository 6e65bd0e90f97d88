package io.agora.rtc;

/**
 * Stand-in for the Agora RTC SDK's event handler (the call service's channel events). The stand-in
 * engine calls these on its own event thread, never on the UI thread. Subclasses override the
 * events they need; the others are ignored, so the base methods do nothing.
 */
public abstract class IRtcEngineEventHandler {

    /** This engine joined the channel under uid. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** Another user joined this engine's channel, or was already there when this engine joined. */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** Another user left this engine's channel. */
    public void onUserOffline(int uid, int reason) {
    }

    /** Another user in the channel muted or unmuted the audio it sends. */
    public void onUserMuteAudio(int uid, boolean muted) {
    }
}

package io.agora.rtm;

/**
 * Stand-in for the Agora RTM SDK's client listener (call signalling). Callbacks arrive on the
 * stand-in's signalling thread, never on the UI thread.
 *
 * Connection states reported by the stand-in: 4 = connected (after a successful login),
 * 1 = disconnected (after logout).
 */
public interface RtmClientListener {

    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();
}

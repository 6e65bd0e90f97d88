// Stand-in for the Agora RTM SDK's client (the call service's signalling). There is no signalling
// server here: peers are the RtmClients logged in within this process. A peer message is delivered
// to every client logged in under the peer id (except the sender); when none is, sending fails with
// PEER_UNREACHABLE, which the app reports as "peer offline".
//
// Like the real SDK, every callback (result callbacks and the listener's events) is delivered
// asynchronously, in order, on one signalling worker thread; the app hops to the UI thread itself.
package io.agora.rtm;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtmClient {

    /** Connection state after a successful login. */
    private static final int STATE_CONNECTED = 4;
    /** Connection state after logout. */
    private static final int STATE_DISCONNECTED = 1;
    private static final int REASON_LOGIN_SUCCESS = 2;
    private static final int REASON_LOGOUT = 5;

    /** Login errors. */
    private static final int LOGIN_INVALID_ARGUMENT = 3;
    private static final int LOGIN_ALREADY_LOGGED_IN = 8;
    /** Logout and send errors when this client is not logged in. */
    private static final int NOT_LOGGED_IN = 102;
    /** Peer message errors. */
    private static final int PEER_UNREACHABLE = 3;
    private static final int PEER_INVALID_USER_ID = 6;
    private static final int PEER_INVALID_MESSAGE = 7;

    private static final int MAX_USER_ID_LENGTH = 64;

    /** Peer id -> clients of this process logged in under it. Guarded by ONLINE. */
    private static final Map<String, Set<RtmClient>> ONLINE = new HashMap<>();

    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtm-signalling");
        t.setDaemon(true);
        return t;
    });

    private final RtmClientListener listener;
    /** The id this client is logged in under, null when logged out. Guarded by ONLINE. */
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener)
            throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (TextUtils.isEmpty(appId) || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        return new RtmClient(listener);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /** Logs in under userId; the token is not checked here. */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (userId == null || userId.trim().isEmpty() || userId.length() > MAX_USER_ID_LENGTH) {
            fail(callback, LOGIN_INVALID_ARGUMENT, "invalid user id: " + userId);
            return;
        }
        synchronized (ONLINE) {
            if (this.userId != null) {
                fail(callback, LOGIN_ALREADY_LOGGED_IN, "already logged in as " + this.userId);
                return;
            }
            this.userId = userId;
            Set<RtmClient> clients = ONLINE.get(userId);
            if (clients == null) {
                clients = new LinkedHashSet<>();
                ONLINE.put(userId, clients);
            }
            clients.add(this);
        }
        EVENTS.execute(() -> {
            listener.onConnectionStateChanged(STATE_CONNECTED, REASON_LOGIN_SUCCESS);
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (ONLINE) {
            if (userId == null) {
                fail(callback, NOT_LOGGED_IN, "not logged in");
                return;
            }
            Set<RtmClient> clients = ONLINE.get(userId);
            if (clients != null) {
                clients.remove(this);
                if (clients.isEmpty()) {
                    ONLINE.remove(userId);
                }
            }
            userId = null;
        }
        EVENTS.execute(() -> {
            listener.onConnectionStateChanged(STATE_DISCONNECTED, REASON_LOGOUT);
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Delivers a copy of the message to the clients logged in under peerId, then reports success;
     * fails with {@link #PEER_UNREACHABLE} when no client is logged in under peerId.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        final String from;
        final List<RtmClient> receivers = new ArrayList<>();
        synchronized (ONLINE) {
            from = userId;
            if (from == null) {
                fail(callback, NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (peerId == null || peerId.trim().isEmpty() || peerId.length() > MAX_USER_ID_LENGTH) {
                fail(callback, PEER_INVALID_USER_ID, "invalid peer id: " + peerId);
                return;
            }
            if (message == null || message.getText() == null) {
                fail(callback, PEER_INVALID_MESSAGE, "message has no text");
                return;
            }
            Set<RtmClient> clients = ONLINE.get(peerId);
            if (clients != null) {
                for (RtmClient client : clients) {
                    if (client != this) {
                        receivers.add(client);
                    }
                }
            }
            if (receivers.isEmpty()) {
                fail(callback, PEER_UNREACHABLE, "peer " + peerId + " is offline");
                return;
            }
        }
        final String text = message.getText();
        EVENTS.execute(() -> {
            for (RtmClient receiver : receivers) {
                RtmMessage copy = new RtmMessage();
                copy.setText(text);
                receiver.listener.onMessageReceived(copy, from);
            }
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    private static void fail(ResultCallback<Void> callback, int code, String description) {
        if (callback == null) {
            return;
        }
        final ErrorInfo errorInfo = new ErrorInfo(code, description);
        EVENTS.execute(() -> callback.onFailure(errorInfo));
    }
}

/*
 * Exercises the app's booking-to-call flow under Robolectric. Bookings are created and paid
 * through HTTP form posts to the server behind server(), and the app's own RTM client is logged in
 * by running LoginActivity. A second RTM client (Peer) and a second RTC engine (PeerEngine) play
 * the other party. Invitations and answers travel as texts of the form command,room_id,type, where
 * these tests use type 1 for video and 2 for audio. Tests share the static nextDay counter and the
 * server's clock and page size; tearDown resets the latter two, logs out every Peer and logs out
 * the app's RTM client.
 */
package com.free.readbook;

import static com.free.readbook.TestApp.server;
import static com.free.readbook.TestApp.waitFor;
import static com.free.readbook.TestApp.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.agora.rcm.AudioCallActivity;
import com.free.readbook.agora.rcm.VideoCallActivity;
import com.free.readbook.agora.rtm.AgoraLogonUtils;
import com.free.readbook.app.MyApp;
import com.free.readbook.home.activity.CoachByInstructorActivity;
import com.free.readbook.home.activity.CounselorByCounselorrActivity;
import com.free.readbook.main.activity.LoginActivity;
import com.free.readbook.me.activity.CoachNoUserActivity;
import com.free.readbook.me.activity.CoachUserActivity;
import com.free.readbook.me.activity.ConsultUserActivity;
import com.free.readbook.me.activity.MySubscribeActivity;
import com.free.readbook.me.activity.NewConsultNoUserActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/**
 * Calls (J62..J64) between the app's user and the other party, who is played by a second RTM client
 * of the stand-in in this process and by that party's account on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    /**
     * Mobile numbers of the two parties; server() maps each to a user id and a token, and each
     * booking puts one of them as client and the other as server.
     */
    private static final String COACH = "13800000001", COUNSELOR = "13800000003";
    /** Days ahead of the next booked slot: past the days the app offers, and one day per booking, so each slot is free. */
    private static int nextDay = 30;

    /**
     * Each Peer adds itself here on construction so tearDown can log it out; a test that logs a
     * peer out early must also remove it from here.
     */
    private final List<Peer> peers = new ArrayList<>();

    @After
    public void tearDown() {
        // setNow and setPageSize are changed by several tests, so they are put back after every
        // test rather than inside the tests that change them.
        TestApp.quiet();
        server().setNow(0);
        server().setPageSize(10);
        for (Peer p : peers) {
            p.client.logout(null);
        }
        // start() logs the app's RTM client in through LoginActivity, so it is logged out here to
        // leave no session for the next test.
        AgoraLogonUtils.getInstance().outLogon(MyApp.the().getChatManager().getRtmClient());
    }

    /** The other party: an RTM client logged in under that party's user id, keeping what it receives. */
    private class Peer implements RtmClientListener {
        /**
         * Synchronized because onMessageReceived adds to it from the listener callback while the
         * test reads it inside waitFor loops.
         */
        final List<String> got = Collections.synchronizedList(new ArrayList<>());
        final RtmClient client;

        Peer(String mobile) throws Exception {
            // Logs in under the user's numeric id as a string, the same id the app addresses its
            // messages to, so the app's invitations and answers reach this client.
            client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "peer", this);
            client.login(null, "" + server().userId(mobile), null);
            peers.add(this);
        }

        /**
         * Sends with a null result callback, so delivery is never checked here; tests confirm
         * arrival only through the app's reply or the screen it opens.
         */
        void send(String toMobile, String text) {
            RtmMessage m = client.createMessage();
            m.setText(text);
            client.sendMessageToPeer("" + server().userId(toMobile), m, null);
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            // Only the text is kept, not the sender id, so assertions match on the
            // command,room,type text alone.
            got.add(message.getText());
        }

        @Override
        public void onTokenExpired() {
        }
    }

    /** A form POST to the stand-in server as that user; the reply's envelope. */
    private static JsonObject post(String mobile, String path, String form) throws Exception {
        // The token header makes the server treat the request as that user's; the reply is not
        // status-checked, since HttpURLConnection.getInputStream throws IOException on an error
        // status and fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", server().tokenFor(mobile));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** The client books and pays (by points) the server's online slot at hh:00 on a day to come; its booking. */
    private static JsonObject book(String client, String kind, String server, int hour) throws Exception {
        // Example: with nextDay 30 and hour 9, t is the epoch second of 09:00 local time 30 days
        // ahead, and nextDay becomes 31 so the next booking lands on another day.
        long t = LocalDate.now().plusDays(nextDay++).atTime(hour, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        int sid = server().userId(server);
        // Tutoring goes to the Tutor endpoint with counselor_id and tutor_type, consulting to the
        // Consult endpoint with consulter_id and consult_type; the reply's data is the new order
        // id.
        String order = post(client, kind.equals("tutor") ? "api/Tutor/addTutor" : "api/Consult/addConsult",
                (kind.equals("tutor") ? "counselor_id=" + sid + "&tutor_type=0" : "consulter_id=" + sid + "&consult_type=0")
                        + "&subscribe_time=" + t).get("data").getAsString();
        // get() throws if the server lists no order with that id, which fails the test before any
        // payment is tried.
        JsonObject o = server().orders(client).stream().filter(x -> x.get("id").getAsString().equals(order)).findFirst().get();
        // Points are rounded up so they cover the price; for example a money of 99.5 grants 100
        // points.
        server().grantPoints(client, (int) Math.ceil(o.get("money").getAsDouble()));
        post(client, "api/Pay/confirmOrder", "order_id=" + order + "&is_score=1");
        // is_score=1 on confirm and pay_type=3 on pay settle the order with points; the pay call
        // must answer data "true".
        assertEquals("true", post(client, "api/Pay/goPay", "order_id=" + order + "&pay_type=3").get("data").getAsString());
        // The booking is matched by its subscribe_time, which is unique because every call to book
        // uses a new day.
        for (JsonObject b : server().bookings(client)) {
            if (b.get("subscribe_time").getAsLong() == t) {
                return b;
            }
        }
        throw new AssertionError("no booking");
    }

    /** Logs the user in as a returning user: the launcher logs the RTM client in under the user id. */
    private static void start(String mobile) {
        // loggedIn stores the user's credentials first, so setting up LoginActivity takes the
        // returning-user path that logs the RTM client in.
        TestApp.loggedIn(mobile);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Cleared so that later getNextStartedActivity calls see only screens started by the
        // test's own actions.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The call button of the list's row for the booking, once the list has loaded. */
    private static View rowButton(Activity activity, JsonObject booking, int id) {
        return rowButton((RecyclerView) activity.findViewById(R.id.rv), booking, id);
    }

    private static View rowButton(RecyclerView rv, JsonObject booking, int id) {
        // Formats the booking time in the device's zone to the minute, the text the row shows, and
        // uses it to pick the row.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(booking.get("subscribe_time").getAsLong() * 1000));
        // A one-element array, since the lambda passed to waitFor cannot assign a local variable.
        View[] button = new View[1];
        // Each pass lays the list out again so rows loaded since the last pass bind; if several
        // rows carry the time, the last one's view wins, and a row whose view is not yet visible
        // keeps the loop polling.
        waitFor(() -> {
            layOut(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                TestApp.texts(rv.getChildAt(i), texts);
                if (texts.contains(time)) {
                    button[0] = find(rv.getChildAt(i), id);
                }
            }
            return button[0] != null;
        });
        return button[0];
    }

    /** Lays the list out tall, so that every row (and the load-more footer) binds. */
    private static boolean layOut(RecyclerView rv) {
        // 720 by 20000 pixels, exact, so all rows of these short lists bind at once; it returns
        // true only so it can sit inside an && condition of waitFor.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 20000);
        return true;
    }

    /**
     * Depth-first search returning the first visible view with the id; a hidden view with the id
     * is skipped but its children are still searched.
     */
    private static View find(View v, int id) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Null when no dialog was shown or the latest one is dismissed; otherwise all its texts joined
     * with no separator, so an equality check passes only if that text is the dialog's sole text.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        TestApp.texts(d.getWindow().getDecorView(), texts);
        return String.join("", texts);
    }

    @Test
    public void placeCallFromBookedRowsInvitesTheOtherPartyOrToastsPeerOffline() throws Exception {
        // Two bookings in opposite directions: the counselor as the coach's client for tutoring at
        // 9:00, and the coach as the counselor's client for consulting at 10:00.
        JsonObject tutoring = book(COUNSELOR, "tutor", COACH, 9);
        JsonObject consulting = book(COACH, "consult", COUNSELOR, 10);
        Peer coach = new Peer(COACH);

        // My bookings (the counselor as a client of the coach): video to the coach.
        start(COUNSELOR);
        Activity mine = Robolectric.buildActivity(CoachUserActivity.class).setup().get();
        rowButton(mine, tutoring, R.id.bt_video).performClick();
        waitFor(() -> "呼叫中...".equals(dialogText()));
        // The video button sends type 1 in the invitation, with the booking's room id.
        waitFor(() -> coach.got.contains("InitiatorVideo," + tutoring.get("room_id").getAsInt() + ",1"));

        // Coach centre (the coach calls the client); the client is offline.
        AgoraLogonUtils.getInstance().outLogon(MyApp.the().getChatManager().getRtmClient());
        start(COACH);
        // The coach's Peer leaves because the app itself is now the coach; the counselor has no
        // Peer at all, so the callee is offline.
        coach.client.logout(null);
        peers.remove(coach);
        Activity centre = Robolectric.buildActivity(CoachByInstructorActivity.class).setup().get();
        rowButton(centre, tutoring, R.id.bt_audio).performClick();
        waitForToast("对方不在线");
        // After the offline toast, the calling dialog must be gone or never shown.
        waitFor(() -> dialogText() == null);

        // Counselor centre: audio to the coach, who booked the counselor.
        Peer client = new Peer(COACH);
        AgoraLogonUtils.getInstance().outLogon(MyApp.the().getChatManager().getRtmClient());
        start(COUNSELOR);
        Activity counselor = Robolectric.buildActivity(CounselorByCounselorrActivity.class).setup().get();
        rowButton(counselor, consulting, R.id.bt_audio).performClick();
        // The audio button sends the same InitiatorVideo command with type 2.
        waitFor(() -> client.got.contains("InitiatorVideo," + consulting.get("room_id").getAsInt() + ",2"));
    }

    @Test
    public void invitationOpensTheCallScreenOnceTheServerOpensTheRoomOrAnswersWhyNot() throws Exception {
        JsonObject b = book(COUNSELOR, "tutor", COACH, 14);
        int room = b.get("room_id").getAsInt();
        long t = b.get("subscribe_time").getAsLong();
        Peer coach = new Peer(COACH);
        start(COUNSELOR);
        Application app = RuntimeEnvironment.getApplication();

        // The server refuses the room: the app answers the caller with the reason.
        server().setNow(t - 600);
        coach.send(COUNSELOR, "InitiatorVideo," + room + ",1");
        waitFor(() -> coach.got.contains("message," + room + ",1"));
        server().setNow(b.get("end_time").getAsLong());
        coach.send(COUNSELOR, "InitiatorVideo," + room + ",2");
        waitFor(() -> coach.got.contains("beOverdue," + room + ",2"));
        coach.send(COUNSELOR, "InitiatorVideo,999,1");
        waitFor(() -> coach.got.contains("noroom,999,1"));
        // None of those refusals may start a call screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // In time: the room opens and the video call screen rings for the callee.
        server().setNow(t + 60);
        coach.send(COUNSELOR, "InitiatorVideo," + room + ",1");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("onMessageReceived", intent.getStringExtra("onMessageState"));
        assertEquals("" + room, intent.getStringExtra("roomId"));
        assertEquals("" + server().userId(COACH), intent.getStringExtra("peerId"));
        assertEquals(1, server().bookings(COUNSELOR).stream()
                .filter(x -> x.get("room_id").getAsInt() == room).findFirst().get().get("room_status").getAsInt());

        // Already in a call: busy.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ActivityController<VideoCallActivity> call = Robolectric.buildActivity(VideoCallActivity.class, intent).setup();
        // While the video screen is up, a second invitation gets refuseVideo.
        coach.send(COUNSELOR, "InitiatorVideo," + room + ",2");
        waitFor(() -> coach.got.contains("refuseVideo," + room + ",2"));
        // The screen is destroyed before the next step so the app no longer counts as in a call.
        call.pause().stop().destroy();

        // The call was ended on the server: closed.
        post(COACH, "api/Tutor/videoEnd", "room_id=" + room);
        coach.send(COUNSELOR, "InitiatorVideo," + room + ",1");
        waitFor(() -> coach.got.contains("roomClose," + room + ",1"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callerSeesTheOtherPartysAnswer() throws Exception {
        JsonObject b = book(COUNSELOR, "tutor", COACH, 20);
        int room = b.get("room_id").getAsInt();
        Peer client = new Peer(COUNSELOR);
        start(COACH);
        Activity mine = Robolectric.buildActivity(CoachNoUserActivity.class).setup().get();
        View video = rowButton(mine, b, R.id.bt_video);
        // Each reply command from the callee is paired with the toast the caller must show for it.
        String[][] answers = {{"refuseVideo", "抱歉，对方正忙！"}, {"message", "抱歉，预约时间还没到！"},
                {"beOverdue", "抱歉，该预约已经过期了！"}, {"roomClose", "抱歉，该视频通话已经结束了！"}, {"noroom", "抱歉，连接失败！"}};
        for (String[] answer : answers) {
            video.performClick();
            // remove returns true only once the invitation is present and takes it out, so each
            // round waits for a fresh invitation rather than a previous one.
            waitFor(() -> client.got.remove("InitiatorVideo," + room + ",1"));
            waitFor(() -> "呼叫中...".equals(dialogText()));
            client.send(COACH, answer[0] + "," + room + ",1");
            waitForToast(answer[1]);
            // Each answer must also close the calling dialog.
            assertEquals(null, dialogText());
        }

        // Agreed (audio): the caller's room opens and its call screen joins at once.
        Application app = RuntimeEnvironment.getApplication();
        // The clock is moved into the slot so the caller's room opens; agreeVideo with type 2
        // starts AudioCallActivity as the caller side (onMessageSend).
        server().setNow(b.get("subscribe_time").getAsLong() + 60);
        client.send(COACH, "agreeVideo," + room + ",2");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioCallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("onMessageSend", intent.getStringExtra("onMessageState"));
        assertEquals("" + room, intent.getStringExtra("roomId"));
        assertEquals("" + server().userId(COUNSELOR), intent.getStringExtra("peerId"));
    }

    /** The other party's call engine, created before the screen's own. */
    private static class PeerEngine extends IRtcEngineEventHandler {
        /**
         * Synchronized because the engine's callbacks add events while the test polls them in
         * waitFor; the events record the app user joining, leaving and muting.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final RtcEngine engine;

        PeerEngine(int room) throws Exception {
            engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "peer", this);
            // Joins the channel named by the room id with a null token and uid 0, which the engine
            // treats as asking it to assign a uid.
            engine.joinChannel(null, "" + room, "", 0);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            events.add("joined");
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            events.add("left");
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            events.add("muted " + muted);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void audioCallRingsIsAnsweredTimedMutedAndEndsWhenTheOtherPartyLeaves() throws Exception {
        JsonObject b = book(COUNSELOR, "tutor", COACH, 9);
        int room = b.get("room_id").getAsInt();
        // The clock is one minute into the slot so the server opens the room.
        server().setNow(b.get("subscribe_time").getAsLong() + 60);
        Peer coach = new Peer(COACH);
        // The peer engine is in the channel first, so its onUserJoined fires when the app's screen
        // joins.
        PeerEngine coachCall = new PeerEngine(room);
        start(COUNSELOR);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        coach.send(COUNSELOR, "InitiatorVideo," + room + ",2");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        AudioCallActivity call = Robolectric.buildActivity(AudioCallActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // The callee's screen rings by vibrating, and its timer stays hidden until the call is
        // answered.
        assertTrue(vibrator.isVibrating());
        assertFalse(call.findViewById(R.id.timer).getVisibility() == View.VISIBLE);

        // Answering must send agreeVideo,room,2 to the caller and join the channel.
        call.findViewById(R.id.btn_call).performClick();
        waitFor(() -> coach.got.contains("agreeVideo," + room + ",2") && coachCall.events.contains("joined"));
        assertFalse(vibrator.isVibrating());
        assertEquals("挂断", text(call, R.id.txt_call));
        // The call timer runs from the answer (a window here never reports itself shown, so its text stays).
        Chronometer timer = call.findViewById(R.id.timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        // idleFor moves the main looper's clock 65 s; the exact 65000 ms holds only if the timer's
        // base was set to elapsedRealtime at the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals(65_000, SystemClock.elapsedRealtime() - timer.getBase());

        // Muting must reach the peer's engine; the speakerphone starts off and the switcher turns
        // it on.
        call.findViewById(R.id.btn_mute).performClick();
        waitFor(() -> coachCall.events.contains("muted true"));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertFalse(audio.isSpeakerphoneOn());
        call.findViewById(R.id.sperkerSwitcher).performClick();
        assertTrue(audio.isSpeakerphoneOn());

        // When the peer leaves the channel, the call screen must finish.
        coachCall.engine.leaveChannel();
        waitFor(call::isFinishing);
    }

    @Test
    public void audioCallerWithoutTheMicrophoneAsksJoinsOnceGrantedAndIsBusy() throws Exception {
        JsonObject b = book(COUNSELOR, "tutor", COACH, 9);
        int room = b.get("room_id").getAsInt();
        server().setNow(b.get("subscribe_time").getAsLong() + 60);
        Peer coach = new Peer(COACH);
        PeerEngine coachCall = new PeerEngine(room);
        start(COUNSELOR);
        Application app = RuntimeEnvironment.getApplication();
        // The caller-side screen is built directly without the microphone granted, so it must ask
        // for RECORD_AUDIO only and not join yet.
        Intent intent = new Intent(app, AudioCallActivity.class).putExtra("onMessageState", "onMessageSend")
                .putExtra("roomId", "" + room).putExtra("peerId", "" + server().userId(COACH));
        AudioCallActivity call = Robolectric.buildActivity(AudioCallActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(call).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        assertFalse(coachCall.events.contains("joined"));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The result is delivered by hand, since Robolectric does not answer the permission
        // request itself.
        call.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> coachCall.events.contains("joined"));
        assertEquals(View.VISIBLE, call.findViewById(R.id.timer).getVisibility());

        // Cleared so the following check sees only a screen the invitation might start.
        shadowOf(app).clearNextStartedActivities();
        coach.send(COUNSELOR, "InitiatorVideo," + room + ",2");
        waitFor(() -> coach.got.contains("refuseVideo," + room + ",2"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Hanging up must make the peer see the app leave and must clear the isJoinVideo
        // preference.
        call.findViewById(R.id.btn_call).performClick();
        waitFor(() -> coachCall.events.contains("left"));
        assertFalse(SPUtils.getInstance().getBoolean("isJoinVideo"));
        coachCall.engine.leaveChannel();
    }

    @Test
    public void videoCallerJoinsAtOnceIsBusyAndHangsUp() throws Exception {
        JsonObject b = book(COUNSELOR, "tutor", COACH, 14);
        int room = b.get("room_id").getAsInt();
        server().setNow(b.get("subscribe_time").getAsLong() + 60);
        Peer client = new Peer(COUNSELOR);
        PeerEngine clientCall = new PeerEngine(room);
        start(COACH);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // agreeVideo with type 1 starts the video screen as caller, which joins at once and sets
        // isJoinVideo.
        client.send(COACH, "agreeVideo," + room + ",1");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> clientCall.events.contains("joined"));
        assertTrue(SPUtils.getInstance().getBoolean("isJoinVideo"));
        assertEquals("挂断", text(call, R.id.txt_call));
        // The remote video container must hold one view for the peer once it is seen in the
        // channel.
        waitFor(() -> ((ViewGroup) call.findViewById(R.id.remote_video_view_container)).getChildCount() == 1);

        call.findViewById(R.id.btn_mute).performClick();
        waitFor(() -> clientCall.events.contains("muted true"));
        call.findViewById(R.id.btn_call).performClick();
        waitFor(() -> clientCall.events.contains("left"));
        assertTrue(call.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("isJoinVideo"));
        clientCall.engine.leaveChannel();
    }

    @Test
    public void unansweredCallScreensHangUpAfterAMinute() throws Exception {
        JsonObject b = book(COUNSELOR, "tutor", COACH, 20);
        int room = b.get("room_id").getAsInt();
        server().setNow(b.get("subscribe_time").getAsLong() + 60);
        Peer coach = new Peer(COACH);
        start(COUNSELOR);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        coach.send(COUNSELOR, "InitiatorVideo," + room + ",2");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        AudioCallActivity audio = Robolectric.buildActivity(AudioCallActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // A callee-side video screen is built by hand beside the audio one, so both wait
        // unanswered, its button showing the answer label.
        Intent video = new Intent(app, VideoCallActivity.class).putExtra("onMessageState", "onMessageReceived")
                .putExtra("roomId", "" + room).putExtra("peerId", "" + server().userId(COACH));
        VideoCallActivity videoCall = Robolectric.buildActivity(VideoCallActivity.class, video).setup().get();
        assertEquals("接听", text(videoCall, R.id.txt_call));
        // The wait runs on wall-clock time, up to 70 s, idling the main looper every 100 ms, so
        // this test can take about a minute; both screens must finish by then and leave
        // isJoinVideo false.
        long end = System.currentTimeMillis() + 70_000;
        while (!(audio.isFinishing() && videoCall.isFinishing()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(audio.isFinishing());
        assertTrue(videoCall.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("isJoinVideo"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledBookingRowWhoseUserIsMissingShowsNoneOfThePreviousPerson() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson reads these lenient literals with unquoted keys and single quotes; the first row
        // has a user with a name, the second has none.
        String[] rows = {"{user_id:1,roomid:{room_id:5},user:{register_name:'张三'}}", "{user_id:2,roomid:{room_id:6}}"};
        com.google.gson.Gson gson = new com.google.gson.Gson();
        List<com.evretec.common.bean.CoachInfo.CoachesBean> coachRows = new ArrayList<>();
        List<com.evretec.common.bean.ConsultInstructorInfo.CoachesBean> counselorRows = new ArrayList<>();
        for (String row : rows) {
            coachRows.add(gson.fromJson(row, com.evretec.common.bean.CoachInfo.CoachesBean.class));
            counselorRows.add(gson.fromJson(row, com.evretec.common.bean.ConsultInstructorInfo.CoachesBean.class));
        }
        for (RecyclerView.Adapter adapter : List.<RecyclerView.Adapter>of(
                new com.free.readbook.home.adapter.CoachLineAdapter(0, host, R.layout.item_rv_line, coachRows),
                new com.free.readbook.home.adapter.CounselorAdapter(1, host, R.layout.item_rv_line, counselorRows))) {
            // One view holder is bound to row 0 then row 1, as recycling would, so the name from
            // row 0 must be cleared when row 1 lacks a user; both adapters are checked.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(host), 0);
            adapter.bindViewHolder(row, 0);
            assertEquals("张三", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
            adapter.bindViewHolder(row, 1);
            assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        }
    }

    @Test
    public void bookingListsLoadEveryPageAfterFailedOnesAndKeepTheirRowsThroughAFailedRefresh() throws Exception {
        // Two paid bookings each way, with a page size of 1, so every list needs at least two
        // pages.
        book(COACH, "consult", COUNSELOR, 10);
        book(COACH, "consult", COUNSELOR, 16);
        book(COUNSELOR, "tutor", COACH, 9);
        book(COUNSELOR, "tutor", COACH, 14);
        server().setPageSize(1);
        TestApp.loggedIn(COACH);
        ShadowToast.reset();
        List<JsonObject> consults = paid(COACH, "consult", "user_id"); // read first: server() would put the API back
        ActivityController<ConsultUserActivity> mine = Robolectric.buildActivity(ConsultUserActivity.class).create();
        TestApp.offline(); // the first page is asked for; the pages after it fail
        pagesAfterFailures(mine.start().resume().visible().get().getWindow().getDecorView(), consults, false);

        // the counselor's list fails its first load; a pull loads it
        TestApp.loggedIn(COUNSELOR);
        TestApp.offline();
        ShadowToast.reset();
        Activity served = Robolectric.buildActivity(NewConsultNoUserActivity.class).setup().get();
        pagesAfterFailures(served.getWindow().getDecorView(), paid(COUNSELOR, "consult", "server_id"), true);

        // the booking tabs fail their first load too: the counselor's coach bookings, the coach's served and consult ones
        Object[][] tabs = {{COUNSELOR, 0, paid(COUNSELOR, "tutor", "user_id")}, {COACH, 0, paid(COACH, "tutor", "server_id")},
                {COACH, 1, paid(COACH, "consult", "user_id")}};
        for (Object[] tab : tabs) {
            TestApp.loggedIn((String) tab[0]);
            ShadowToast.reset();
            ActivityController<MySubscribeActivity> controller = Robolectric.buildActivity(MySubscribeActivity.class).create();
            TestApp.offline(); // the role is asked for; the lists fail
            // The pager gets its adapter only after the role request answers, hence the wait.
            androidx.viewpager.widget.ViewPager vp = controller.start().resume().visible().get().findViewById(R.id.vp);
            waitFor(() -> vp.getAdapter() != null);
            vp.setCurrentItem((Integer) tab[1]);
            androidx.fragment.app.Fragment page = ((com.evretec.common.adapter.VpCommonAdapter) vp.getAdapter()).getItem((Integer) tab[1]);
            // The tab's fragment must have a view and be user-visible before its list is checked.
            waitFor(() -> page.getView() != null && page.getUserVisibleHint());
            @SuppressWarnings("unchecked") List<JsonObject> booked = (List<JsonObject>) tab[2];
            pagesAfterFailures(page.getView(), booked, true);
        }
    }

    /** The user's paid bookings of this kind in which the user is the given party (user_id: client, server_id: server). */
    private static List<JsonObject> paid(String mobile, String kind, String party) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : server().bookings(mobile)) {
            // A booking counts when it has the kind, is paid (is_pay 1) and has the user's id in
            // the given party field.
            if (b.get("kind").getAsString().equals(kind) && b.get("is_pay").getAsInt() == 1
                    && b.get(party).getAsInt() == server().userId(mobile)) {
                out.add(b);
            }
        }
        // At least two rows are needed so that, with one row a page, a later page must load.
        assertTrue(out.size() >= 2);
        return out;
    }

    /**
     * A list of one row a page whose first page or load-more failed offline: the failure is told and the list
     * stays up; with the server back (and a pull, after a failed first load) every page comes, none skipped. A
     * failed refresh then keeps the rows and lets a pull in again.
     */
    private static void pagesAfterFailures(View root, List<JsonObject> booked, boolean pull) {
        RecyclerView rv = root.findViewById(R.id.rv);
        com.scwang.smartrefresh.layout.SmartRefreshLayout srf = root.findViewById(R.id.srf);
        // Waits until a failure toast shows while the content layout stays visible, laying the
        // list out on each pass.
        waitFor(() -> layOut(rv) && TestApp.toast() != null && root.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        // Called for its effect of putting the API back online, as noted where paid is read.
        server();
        // Only after a failed first load is a pull needed; autoRefresh must start a refresh and
        // report true.
        assertTrue(!pull || srf.autoRefresh());
        for (JsonObject b : booked) {
            // Every booked row must appear, found by its time, with none of the pages skipped.
            rowButton(rv, b, R.id.tv_name);
        }
        // A pull while offline fails; after settle and with the server back, autoRefresh must
        // start again, showing the failed refresh ended.
        TestApp.offline();
        assertTrue(srf.autoRefresh());
        TestApp.settle();
        server();
        assertTrue(srf.autoRefresh());
        // The failed refresh must leave the content visible and every row still present.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_content).getVisibility());
        for (JsonObject b : booked) {
            rowButton(rv, b, R.id.tv_name);
        }
    }

    @Test
    public void anInvitationWhoseRoomRequestGetsAGatewayErrorLeavesTheAppAnsweringTheNext() throws Exception {
        JsonObject b = book(COUNSELOR, "tutor", COACH, 9);
        int room = b.get("room_id").getAsInt();
        Peer coach = new Peer(COACH);
        start(COUNSELOR);
        RtmMessage m = coach.client.createMessage();
        m.setText("InitiatorVideo," + room + ",1");
        String to = "" + server().userId(COUNSELOR);
        // A gateway in front of the API answers 502: an error with no cause.
        com.sun.net.httpserver.HttpServer gateway = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", ex -> {
            ex.sendResponseHeaders(502, -1);
            ex.close();
        });
        gateway.start();
        // Points the app's API requests at the gateway instead of the server.
        System.setProperty("api.base.url", "http://127.0.0.1:" + gateway.getAddress().getPort() + "/");
        Throwable[] crash = new Throwable[1];
        // Records any exception that escapes on the test thread while settle runs the app's queued
        // work.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            coach.client.sendMessageToPeer(to, m, null);
            TestApp.settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
            gateway.stop(0);
        }
        assertEquals(null, crash[0]);
        // server() puts the API back; ten minutes before the slot the app must still answer a
        // fresh invitation with message.
        server().setNow(b.get("subscribe_time").getAsLong() - 600);
        coach.send(COUNSELOR, "InitiatorVideo," + room + ",1");
        waitFor(() -> coach.got.contains("message," + room + ",1"));
    }

    @Test
    public void anAudioCallScreenClosedWhileAskingForTheMicrophoneClosesCleanly() {
        start(COUNSELOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioCallActivity.class).putExtra("onMessageState", "onMessageSend")
                .putExtra("roomId", "1").putExtra("peerId", "" + server().userId(COACH));
        // The caller screen without the microphone asks for it and is destroyed before any answer
        // comes.
        ActivityController<AudioCallActivity> call = Robolectric.buildActivity(AudioCallActivity.class, intent).setup();
        assertTrue(shadowOf(call.get()).getLastRequestedPermission() != null);
        call.pause().stop().destroy();
        // Closing while asking must leave isJoinVideo false.
        assertFalse(SPUtils.getInstance().getBoolean("isJoinVideo"));
    }
}

package com.free.readbook;

import static com.free.readbook.TestApp.server;
import static com.free.readbook.TestApp.waitFor;
import static com.free.readbook.TestApp.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.agora.rtm.AgoraLogonUtils;
import com.free.readbook.app.MyApp;
import com.free.readbook.home.activity.CoachByInstructorActivity;
import com.free.readbook.home.activity.CounselorByCounselorrActivity;
import com.free.readbook.main.activity.LoginActivity;
import com.free.readbook.me.activity.CoachUserActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Calls (J62..J64) between the app's user and the other party, who is played by a second RTM client
 * of the stand-in in this process and by that party's account on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    private static final String COACH = "13800000001", COUNSELOR = "13800000003";
    /** Days ahead of the next booked slot, so that each booking takes a free slot. */
    private static int nextDay = 1;

    private final List<Peer> peers = new ArrayList<>();

    @After
    public void tearDown() {
        server().setNow(0);
        for (Peer p : peers) {
            p.client.logout(null);
        }
        AgoraLogonUtils.getInstance().outLogon(MyApp.the().getChatManager().getRtmClient());
    }

    /** The other party: an RTM client logged in under that party's user id, keeping what it receives. */
    private class Peer implements RtmClientListener {
        final List<String> got = Collections.synchronizedList(new ArrayList<>());
        final RtmClient client;

        Peer(String mobile) throws Exception {
            client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "peer", this);
            client.login(null, "" + server().userId(mobile), null);
            peers.add(this);
        }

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
            got.add(message.getText());
        }

        @Override
        public void onTokenExpired() {
        }
    }

    /** A form POST to the stand-in server as that user; the reply's envelope. */
    private static JsonObject post(String mobile, String path, String form) throws Exception {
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
        long t = LocalDate.now().plusDays(nextDay++).atTime(hour, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        int sid = server().userId(server);
        String order = post(client, kind.equals("tutor") ? "api/Tutor/addTutor" : "api/Consult/addConsult",
                (kind.equals("tutor") ? "counselor_id=" + sid + "&tutor_type=0" : "consulter_id=" + sid + "&consult_type=0")
                        + "&subscribe_time=" + t).get("data").getAsString();
        server().grantPoints(client, 1000);
        post(client, "api/Pay/confirmOrder", "order_id=" + order + "&is_score=1");
        assertEquals("true", post(client, "api/Pay/goPay", "order_id=" + order + "&pay_type=3").get("data").getAsString());
        for (JsonObject b : server().bookings(client)) {
            if (b.get("subscribe_time").getAsLong() == t) {
                return b;
            }
        }
        throw new AssertionError("no booking");
    }

    /** Logs the user in as a returning user: the launcher logs the RTM client in under the user id. */
    private static void start(String mobile) {
        TestApp.loggedIn(mobile);
        Robolectric.buildActivity(LoginActivity.class).setup();
    }

    /** The call button of the list's first booked row, once the list has loaded. */
    private static View rowButton(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1280);
            return find(rv, id) != null;
        });
        return find(rv, id);
    }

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
        JsonObject tutoring = book(COUNSELOR, "tutor", COACH, 9);
        JsonObject consulting = book(COACH, "consult", COUNSELOR, 10);
        Peer coach = new Peer(COACH);

        // My bookings (the counselor as a client of the coach): video to the coach.
        start(COUNSELOR);
        Activity mine = Robolectric.buildActivity(CoachUserActivity.class).setup().get();
        rowButton(mine, R.id.bt_video).performClick();
        assertEquals("呼叫中...", dialogText());
        waitFor(() -> coach.got.contains("InitiatorVideo," + tutoring.get("room_id").getAsInt() + ",1"));

        // Coach centre (the coach calls the client); the client is offline.
        AgoraLogonUtils.getInstance().outLogon(MyApp.the().getChatManager().getRtmClient());
        start(COACH);
        coach.client.logout(null);
        peers.remove(coach);
        Activity centre = Robolectric.buildActivity(CoachByInstructorActivity.class).setup().get();
        rowButton(centre, R.id.bt_audio).performClick();
        waitForToast("对方不在线");
        waitFor(() -> dialogText() == null);

        // Counselor centre: audio to the coach, who booked the counselor.
        Peer client = new Peer(COACH);
        AgoraLogonUtils.getInstance().outLogon(MyApp.the().getChatManager().getRtmClient());
        start(COUNSELOR);
        Activity counselor = Robolectric.buildActivity(CounselorByCounselorrActivity.class).setup().get();
        rowButton(counselor, R.id.bt_audio).performClick();
        waitFor(() -> client.got.contains("InitiatorVideo," + consulting.get("room_id").getAsInt() + ",2"));
    }
}

package com.free.readbook;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * What the tests share: the stand-in API server on a free port of this machine with the settings
 * pointing at it, waiting for the app's network answers, and reading what a screen shows.
 */
public final class TestApp {
    private static ApiServer server;
    private static io.agora.rtm.RtmClient callClient;

    private TestApp() {
    }

    /**
     * The server of this Robolectric sandbox (each sandbox loads its own copy of this class), with the
     * settings pointed at it: call it before each test, since the settings are shared by the JVM.
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        openClickGuard();
        leavePreviousCallClient();
        String base = server.baseUrl();
        System.setProperty("api.base.url", base);
        System.setProperty("qiniu.upload.url", base + "qiniu/upload");
        System.setProperty("cdn.url", base + "cdn/");
        System.setProperty("update.url", base + "update/version.xml");
        System.setProperty("discover.url", base + "index/index/discover");
        return server;
    }

    /**
     * Points the API at a port of this machine where nothing listens, so the app's next requests fail
     * as on a lost network; server() points it back.
     */
    public static void offline() {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("api.base.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test gets a new MyApp with its own call (RTM) client; the last test's client, still logged
     * in under its user, would answer that user's invitations too: it logs out.
     */
    private static void leavePreviousCallClient() {
        io.agora.rtm.RtmClient now = com.free.readbook.app.MyApp.the().getChatManager().getRtmClient();
        if (callClient != null && callClient != now) {
            callClient.logout(null);
        }
        callClient = now;
    }

    /**
     * ButterKnife takes one tap until the main looper runs the task that lets taps in again; Robolectric
     * drops that task between tests, so a test that ended right after a tap would leave taps shut.
     */
    private static void openClickGuard() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds: the network answers come from io threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits for the app's network calls still under way and runs the main looper on what they post: an
     * answer that came after its test would lay out that test's screens while the next test is set up,
     * before it has an application.
     */
    public static void quiet() {
        try {
            java.lang.reflect.Field client = com.evretec.common.http.HttpApi.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(com.evretec.common.http.HttpApi.getInstance())).dispatcher();
            waitFor(() -> calls.runningCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Lets the pending network calls and the main looper settle. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** The visible texts of a view tree, in drawing order. */
    public static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Saves the user (a seeded or registered mobile) as logged in, as the app does after a login. */
    public static void loggedIn(String mobile) {
        SPUtils.getInstance().put("UserId", server().userId(mobile));
        SPUtils.getInstance().put("Token", server().tokenFor(mobile));
        SPUtils.getInstance().put("Mobile", mobile);
    }

    /** The text of the last toast, the app's own (a styled view) or a plain one. */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            List<String> out = new java.util.ArrayList<>();
            texts(toast.getView(), out);
            return String.join("", out);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity the app started last from this one, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws the view to a PNG (NATIVE graphics mode draws for real). */
    public static File screenshot(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

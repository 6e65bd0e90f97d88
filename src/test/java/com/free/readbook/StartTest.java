/*
 * Checks the app's start in Robolectric. One test confirms the sandbox built MyApp and that the
 * RtmClient from its chat manager finishes a login within five seconds. The other test runs with a
 * fresh server and empty preferences. It builds LoginActivity, prints its visible texts and a PNG
 * of its window, and asserts that the password form shows while the code form stays hidden.
 */
package com.free.readbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.app.MyApp;
import com.free.readbook.main.activity.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's start as Android does it: MyApp from the manifest, then the launcher. The README's start
 * command runs this class; it prints the launcher's visible texts and writes its screen to
 * target/start/login.png (drawn in native graphics mode, which the start command asks for).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void appStartsAndItsChatManagerHandsOutAnRtmClientThatLogsIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        RtmClient client = MyApp.the().getChatManager().getRtmClient();
        CountDownLatch done = new CountDownLatch(1);
        // The latch counts down only in onSuccess. If the login fails, the latch stays at one and
        // the await below fails the test after five seconds, so the test does not hang.
        client.login(null, "start-test", new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                done.countDown();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Logs the client out so the "start-test" session does not stay logged in after this test.
        client.logout(null);
    }

    @Test
    public void launcherShowsThePasswordLoginForm() throws Exception {
        // server() points the API system properties at the stub server and reopens the ButterKnife
        // tap guard, so the activity's requests reach that server.
        TestApp.server();
        // Clearing the preferences drops any UserId, Token or Mobile stored by an earlier test, so
        // the launcher starts from a logged-out state.
        SPUtils.getInstance().clear();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        TestApp.texts(screen, texts);
        System.out.println("Screen texts: " + texts);
        File png = TestApp.screenshot(screen, new File("target/start/login.png"));
        System.out.println("Screen: " + png.getAbsolutePath());

        assertTrue(texts.contains("密码登录"));
        assertTrue(texts.contains("切换验证码登录方式"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_tel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login_pwd).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_login_yzm).getVisibility());
    }
}

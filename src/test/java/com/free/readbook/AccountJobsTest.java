/*
 * Drives the app's start, account screens and main screen under Robolectric, against the API
 * server that TestApp.server() runs. Each test builds activities, types into CommonEditText fields
 * and clicks, then checks toasts, the next started activity, the session saved in SPUtils, the
 * server's own records and the RTM login. TestApp.loggedIn saves a session before a screen is
 * built, and a screen built with one forwards to the main screen. Because SPUtils keeps its
 * preferences across tests, every test starts and ends with them cleared.
 */
package com.free.readbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.evretec.common.view.cleanedittext.CommonEditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.PopUpManager;
import com.free.readbook.app.MyApp;
import com.free.readbook.home.activity.LessonListActivity;
import com.free.readbook.main.activity.ForgetPwdActivity;
import com.free.readbook.main.activity.LoginActivity;
import com.free.readbook.main.activity.MainActivty;
import com.free.readbook.main.activity.RegisterActivity;
import com.free.readbook.main.fragment.HomeFragment;
import com.free.readbook.main.fragment.MeFragment;
import com.free.readbook.topic.TopicFragment;
import com.free.readbook.utils.RoleUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** Jobs J01..J11: app start, account screens and the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Kept so tests can read the server's side directly: user ids, sent SMS codes, stored users
     * and password checks.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        // blankj SPUtils keeps its preferences object across tests: start and leave them empty
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        TestApp.quiet();
        SPUtils.getInstance().clear();
    }

    @Test
    public void appStartSetsUpWeChatAndToasts() {
        // The application object sets up the WeChat API at start; on the test host the WeChat app
        // is reported as not installed.
        MyApp app = MyApp.the();
        assertNotNull(app.getIwxapi());
        assertFalse(app.getIwxapi().isWXAppInstalled());
        // ToastUtils was initialised: a check on the launcher toasts through it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty login form answers with a toast read straight back, which shows the app's toast
        // utility was set up at start.
        click(login, R.id.bt_login);
        assertEquals("手机号不能为空!", TestApp.toast());
    }

    @Test
    public void savedUserIdLogsIntoRtmOpensMainAndCloses() throws Exception {
        TestApp.loggedIn("13800000002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a saved session, the login screen finishes itself at once instead of showing the
        // form.
        assertTrue(login.isFinishing());
        // The RTM login uses the user's numeric server id as its account name.
        assertEquals(String.valueOf(server.userId("13800000002")), rtmUser());
        TestApp.next(login, MainActivty.class);
    }

    @Test
    public void mainScreenSavesTheRoleCode() {
        // No main screen has run yet and the preferences are clear, so the role reads as -1.
        assertEquals(-1, RoleUtils.getRole());
        String[] mobiles = {"13800000001", "13800000003", "13800000004"};
        int[] roles = {2, 3, 4};
        for (int i = 0; i < mobiles.length; i++) {
            TestApp.loggedIn(mobiles[i]);
            Robolectric.buildActivity(MainActivty.class).setup();
            // The role is copied to a local so the lambda can use it. The main screen saves it
            // after a request, so the test waits for it instead of reading it at once.
            int role = roles[i];
            TestApp.waitFor(() -> RoleUtils.getRole() == role);
        }
    }

    @Test
    public void vipGateOpensLessonsForAVipAndToastsOtherwise() {
        TestApp.loggedIn("13800000001");
        MainActivty main = Robolectric.buildActivity(MainActivty.class).setup().get();
        click(main, R.id.tv_kc);
        TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // A VIP user's lesson tap starts the lesson list.
        assertEquals(LessonListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The new user is not a VIP. newUser saved this user's session, so the next main screen
        // runs as them.
        newUser("13700000041", "pw0041");
        MainActivty plain = Robolectric.buildActivity(MainActivty.class).setup().get();
        click(plain, R.id.tv_kc);
        TestApp.waitForToast("抱歉，您还不是VIP,不能进行查看！");
        // The refusal only shows a toast and starts no activity.
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void bottomBarSwitchesPagesAndKeepsThem() {
        TestApp.loggedIn("13800000001");
        MainActivty main = Robolectric.buildActivity(MainActivty.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.bottombar);
        assertEquals(3, bar.getChildCount());
        String[] texts = {"首页", "问答", "我的"};
        int[] selected = {R.drawable.home_select, R.drawable.find_select, R.drawable.me_select};
        int[] normal = {R.drawable.home_normal, R.drawable.find_normal, R.drawable.me_normal};
        String[] tags = {HomeFragment.TAG, TopicFragment.TAG, MeFragment.TAG};
        Fragment home = page(main, HomeFragment.TAG);
        assertNotNull(home);
        assertTrue(home.isVisible());
        // Tabs are visited in the order 1, 2, 0, so the last step returns to a page that was
        // already created.
        for (int pos : new int[] {1, 2, 0}) {
            click(bar.getChildAt(pos).findViewById(R.id.ll_out));
            for (int i = 0; i < 3; i++) {
                View tab = bar.getChildAt(i);
                assertEquals(texts[i], ((TextView) tab.findViewById(R.id.tv)).getText().toString());
                ImageView icon = tab.findViewById(R.id.lv);
                // Only the clicked tab shows its selected icon; the other two fall back to their
                // normal icons.
                assertEquals(i == pos ? selected[i] : normal[i],
                        shadowOf(icon.getDrawable()).getCreatedFromResId());
                Fragment page = page(main, tags[i]);
                // Only the clicked tab's page is visible. A page not yet created, which comes back
                // null, counts as not visible.
                assertEquals(i == pos, page != null && page.isVisible());
            }
        }
        // Coming back to home reuses the first HomeFragment instead of creating a new one.
        assertSame(home, page(main, HomeFragment.TAG));
        // Leaving a page hides it and does not remove it, so it stays in the fragment manager.
        assertTrue(page(main, TopicFragment.TAG).isHidden());
    }

    @Test
    public void registerChecksSendsACodeAndStoresTheUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ll_register);
        RegisterActivity reg = TestApp.next(login, RegisterActivity.class);
        String mobile = "13700000061";

        click(reg, R.id.bt_yzm);
        assertEquals("手机号不能为空!", TestApp.toast());
        type(reg, R.id.et_tel, mobile);
        click(reg, R.id.bt_yzm);
        Button code = reg.findViewById(R.id.bt_yzm);
        // A valid number starts the countdown at once and disables the button before the server
        // answers.
        assertTrue(code.getText().toString().endsWith("秒后重发"));
        assertFalse(code.isEnabled());
        TestApp.waitForToast("验证码发送成功!");
        // Moving 61 simulated seconds ahead runs the countdown to its end, which restores the
        // default text and enables the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(reg.getString(R.string.txt_getMsgCode_validate), code.getText().toString());
        assertTrue(code.isEnabled());

        click(reg, R.id.bt_login);
        assertEquals("验证码不能为空!", TestApp.toast());
        // Picks a code sure to be wrong. If the server sent "000000" the test types "111111", and
        // otherwise it types "000000".
        type(reg, R.id.et_yzm, "000000".equals(server.smsCode(mobile, "reg")) ? "111111" : "000000");
        click(reg, R.id.bt_login);
        assertEquals("密码不能为空!", TestApp.toast());
        type(reg, R.id.et_new_pwd, "pw0061");
        click(reg, R.id.bt_login);
        assertEquals("请在次输入密码！", TestApp.toast());
        type(reg, R.id.et_new_pwd_ag, "pw0062");
        click(reg, R.id.bt_login);
        assertEquals("两次密码不一样！", TestApp.toast());
        type(reg, R.id.et_new_pwd_ag, "pw0061");
        click(reg, R.id.bt_login);
        TestApp.waitForToast("验证码错误");
        // A wrong code creates no user on the server.
        assertNull(server.user(mobile));

        type(reg, R.id.et_yzm, server.smsCode(mobile, "reg"));
        click(reg, R.id.bt_login);
        TestApp.waitForToast("注册成功！");
        assertTrue(reg.isFinishing());
        assertEquals(server.userId(mobile), SPUtils.getInstance().getInt("UserId"));
        assertEquals(mobile, SPUtils.getInstance().getString("Mobile"));
        // The saved user name is the one the server stored for the registration, not text typed
        // into the form.
        assertEquals(server.user(mobile).get("register_name").getAsString(), SPUtils.getInstance().getString("UserName"));
        assertFalse(SPUtils.getInstance().getString("Token").isEmpty());
        assertTrue(server.checkPassword(mobile, "pw0061"));
        TestApp.next(reg, MainActivty.class);
        // A freshly registered user's main screen saves role 1.
        TestApp.waitFor(() -> RoleUtils.getRole() == 1);
    }

    @Test
    public void passwordLoginChecksAndStoresTheUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.bt_login);
        assertEquals("手机号不能为空!", TestApp.toast());
        type(login, R.id.et_tel, "13800000003");
        click(login, R.id.bt_login);
        assertEquals("密码不能为空!", TestApp.toast());
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.bt_login);
        TestApp.waitForToast("密码错误");
        // A wrong password keeps the login screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.et_pwd, "123456");
        click(login, R.id.bt_login);
        TestApp.waitForToast("登录成功!");
        assertTrue(login.isFinishing());
        assertEquals(server.userId("13800000003"), SPUtils.getInstance().getInt("UserId"));
        assertEquals("13800000003", SPUtils.getInstance().getString("Mobile"));
        // The password itself is saved as an empty value after login.
        assertEquals("", SPUtils.getInstance().getString("passWord"));
        assertFalse(SPUtils.getInstance().getString("Token").isEmpty());
        assertEquals(String.valueOf(server.userId("13800000003")), rtmUser());
        TestApp.next(login, MainActivty.class);
    }

    @Test
    public void smsCodeLoginSwitchesModeAndLogsIn() {
        String mobile = "13700000081";
        newUser(mobile, "pw0081");
        // newUser saved a session. Clearing it stops the login screen from forwarding straight to
        // the main screen.
        SPUtils.getInstance().clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_msg);
        // Switching to code login hides the password row, the register link and the
        // forgot-password link, and shows the code row.
        assertEquals("验证码登录", ((TextView) login.findViewById(R.id.tv_login_type)).getText().toString());
        assertEquals("切换密码登录方式", ((TextView) login.findViewById(R.id.tv_login_msg)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.ll_login_pwd).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_register).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.tv_forget_pwd).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_yzm).getVisibility());

        click(login, R.id.bt_yzm);
        assertEquals("手机号不能为空!", TestApp.toast());
        type(login, R.id.et_tel, "13700000089");
        click(login, R.id.bt_yzm);
        // A code request for an unregistered number is refused by the server with a toast.
        TestApp.waitForToast("该手机号未注册");
        type(login, R.id.et_tel, mobile);
        click(login, R.id.bt_yzm);
        TestApp.waitForToast("验证码发送成功!");
        click(login, R.id.bt_login);
        assertEquals("验证码不能为空!", TestApp.toast());
        // The code is read from what the server sent for the "login" purpose; the "reg" code would
        // not match here.
        type(login, R.id.et_yzm, server.smsCode(mobile, "login"));
        click(login, R.id.bt_login);
        TestApp.waitForToast("登录成功!");
        assertEquals(server.userId(mobile), SPUtils.getInstance().getInt("UserId"));
        assertEquals("", SPUtils.getInstance().getString("passWord"));
        TestApp.next(login, MainActivty.class);
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        String mobile = "13700000091";
        newUser(mobile, "old0091");
        SPUtils.getInstance().clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = TestApp.next(login, ForgetPwdActivity.class);

        click(forget, R.id.bt_login);
        assertEquals("手机号不能为空!", TestApp.toast());
        type(forget, R.id.et_tel, mobile);
        click(forget, R.id.bt_yzm);
        assertFalse(forget.findViewById(R.id.bt_yzm).isEnabled());
        TestApp.waitForToast("验证码发送成功!");
        click(forget, R.id.bt_login);
        assertEquals("验证码不能为空!", TestApp.toast());
        // The reset flow reads the code the server sent for the "reset" purpose.
        type(forget, R.id.et_yzm, server.smsCode(mobile, "reset"));
        click(forget, R.id.bt_login);
        assertEquals("密码不能为空!", TestApp.toast());
        type(forget, R.id.et_new_pwd, "new0091");
        click(forget, R.id.bt_login);
        TestApp.waitForToast("修改成功！");
        assertTrue(forget.isFinishing());

        // The login screen is still the same activity underneath the finished reset screen, so it
        // can be filled in directly.
        type(login, R.id.et_tel, mobile);
        type(login, R.id.et_pwd, "old0091");
        click(login, R.id.bt_login);
        // After the reset the old password is refused and only the new one logs in.
        TestApp.waitForToast("密码错误");
        type(login, R.id.et_pwd, "new0091");
        click(login, R.id.bt_login);
        TestApp.waitForToast("登录成功!");
        TestApp.next(login, MainActivty.class);
    }

    @Test
    public void agreementAndPrivacyPopupsOpenAndClose() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The two links each open the shared popup with their own title. The commit button closes
        // it before the next link is tried.
        int[] links = {R.id.tv_login_agreement, R.id.tv_login2_agreement};
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < links.length; i++) {
            click(login, links[i]);
            assertTrue(PopUpManager.popupWindow.isShowing());
            View content = PopUpManager.popupWindow.getContentView();
            List<String> texts = new ArrayList<>();
            TestApp.texts(content, texts);
            assertTrue(texts.toString(), texts.contains(titles[i]));
            click(content.findViewById(R.id.bt_commit));
            assertFalse(PopUpManager.popupWindow.isShowing());
        }
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        TestApp.loggedIn("13800000004");
        // With a saved session the login screen forwards to the main screen, which becomes the
        // screen under test.
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivty main = TestApp.next(start, MainActivty.class);
        ViewGroup bar = main.findViewById(R.id.bottombar);
        click(bar.getChildAt(2).findViewById(R.id.ll_out));
        // The Me page's view appears only after its fragment is created, so the test waits for its
        // logout button to exist.
        TestApp.waitFor(() -> main.findViewById(R.id.fragment_me_outLogin) != null);
        click(main, R.id.fragment_me_outLogin);
        assertEquals("退出登录！", TestApp.toast());
        // Null means the probe login succeeded, so logout also signed the RTM client out.
        assertNull(rtmUser());
        assertEquals(-1, SPUtils.getInstance().getInt("UserId"));
        assertEquals("", SPUtils.getInstance().getString("Token"));
        assertTrue(main.isFinishing());
        // Without a saved session, the new login screen stays open and shows the password form.
        LoginActivity login = TestApp.next(main, LoginActivity.class);
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_pwd).getVisibility());
    }

    /** Registers a user through the app's API as the register screen does, and saves its session. */
    private void newUser(String mobile, String password) {
        // Asks the server to send a registration code, then registers with that code read back
        // from the server. Each call blocks until its unwrapped result arrives.
        DsServiceApi.getInstance().getTestCode(mobile, "reg").compose(RxUtils.handleResult()).toBlocking().first();
        com.evretec.common.bean.LoginBean bean = DsServiceApi.getInstance()
                .toRegister(mobile, password, server.smsCode(mobile, "reg"))
                .compose(RxUtils.<com.evretec.common.bean.LoginBean>handleResult()).toBlocking().first();
        // Only the id and token are saved, and that is enough for screens built afterwards to act
        // as this user.
        SPUtils.getInstance().put("UserId", bean.getUid());
        SPUtils.getInstance().put("Token", bean.getToken());
    }

    /** The id the app's RTM client is logged in under, or null: a second login names it. */
    private static String rtmUser() throws InterruptedException {
        RtmClient client = MyApp.the().getChatManager().getRtmClient();
        String[] user = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        // A probe account tries to log in. Success means no one was logged in, so the probe logs
        // out again and the method returns null.
        client.login(null, "rtm-probe", new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                client.logout(null);
                done.countDown();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // On failure, stripping the fixed prefix from the error description leaves the
                // name the client is already logged in under.
                user[0] = errorInfo.getErrorDescription().replace("already logged in as ", "");
                done.countDown();
            }
        });
        // If neither callback arrives within 5 seconds, the test fails instead of returning a
        // wrong null.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return user[0];
    }

    private static Fragment page(MainActivty main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void type(Activity activity, int id, String text) {
        ((CommonEditText) activity.findViewById(id)).getEdittext().setText(text);
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks and lets the main looper run, which also re-arms ButterKnife's debounce. */
    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a click on the wrong view
        // fails the test here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}

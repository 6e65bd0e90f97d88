/*
 * Robolectric tests drive the personal-centre screens against the local API server that TestApp
 * provides, logging in with preset accounts or freshly registered mobiles. Each test builds an
 * activity, taps views through click(), which idles the main looper, and uses TestApp.waitFor for
 * anything that arrives over the network. It then checks the rendered views, the toasts and
 * started intents, and the records the server kept. setUp takes the shared server and clears the
 * SPUtils preferences, so no login from an earlier test carries over. register() posts forms
 * straight to the server, and the static serial keeps each generated mobile distinct within a run.
 */
package com.free.readbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.free.readbook.home.activity.DetailsMainActivity;
import com.free.readbook.main.activity.LoginActivity;
import com.free.readbook.main.activity.MainActivty;
import com.free.readbook.main.fragment.MeFragment;
import com.free.readbook.me.activity.CoachNoUserActivity;
import com.free.readbook.me.activity.CounselorCategoryActivity;
import com.free.readbook.me.activity.CouponsActivity;
import com.free.readbook.me.activity.HelperCenterActivity;
import com.free.readbook.me.activity.InvitationCodeActivity;
import com.free.readbook.me.activity.MyCollectionActivity;
import com.free.readbook.me.activity.MyInviteRecordActivity;
import com.free.readbook.me.activity.MyLessonListActivity;
import com.free.readbook.me.activity.NewConsultNoUserActivity;
import com.free.readbook.me.activity.PersonInfoActivity;
import com.free.readbook.me.activity.PublishVideoActivity;
import com.free.readbook.me.activity.QualificationApplicationActivity;
import com.free.readbook.me.activity.RenewVipActivity;
import com.free.readbook.me.activity.SettingTimeActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** J54-J60, J69, J70: the personal centre, its screens, uploads and sharing. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * Prefix of the invite link: the expected QR text and share URL are this string followed by
     * the user's invite_code as the server stores it.
     */
    private static final String INVITE = "https://app.invite-host.example/index/index/register?inviteCode=";
    /**
     * Counter bumped by register() for every new user; its value makes up the last four digits of
     * the generated mobile.
     */
    private static int serial;
    private ApiServer server;

    @Before
    public void setUp() {
        // The same server object the app talks to, so a test can read back what the screens saved
        // (users, points, files, videos).
        server = TestApp.server();
        // Clearing the preferences drops any stored "Token", so each test starts logged out unless
        // it calls TestApp.loggedIn.
        SPUtils.getInstance().clear();
    }

    @Test
    public void meTabLoggedOutSendsEveryRowToLogin() {
        // setup() takes the activity through create, start and resume, so the bottom bar exists
        // before meTab taps it.
        MainActivty main = Robolectric.buildActivity(MainActivty.class).setup().get();
        View me = meTab(main);
        // Logged out, the tab shows only its no-login message; the name and the score row stay
        // GONE.
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_no_login_msg).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.tv_name).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_score).getVisibility());
        // Each of these four rows, the message and the logout row included, must send a logged-out
        // user to the login screen.
        for (int id : new int[]{R.id.rl_sc, R.id.rl_yqm, R.id.tv_no_login_msg, R.id.fragment_me_outLogin}) {
            click(me.findViewById(id));
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void meTabShowsTheProfileAndTheRowsOfEachRoleAndOpensEachRow() {
        // both roles, VIP: every row, the due time and each row's screen
        TestApp.loggedIn("13800000004");
        MainActivty main = Robolectric.buildActivity(MainActivty.class).setup().get();
        View me = meTab(main);
        // rl_zxsj turns visible only after the role answer arrives and ll_content only after the
        // user info loads, so both are awaited before any assertion.
        TestApp.waitFor(() -> me.findViewById(R.id.rl_zxsj).getVisibility() == View.VISIBLE
                && me.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        JsonObject user = server.user("13800000004");
        assertEquals(user.get("register_name").getAsString(), text(me, R.id.tv_name));
        assertEquals(String.valueOf(server.points("13800000004")), text(me, R.id.tv_score));
        // due_time is in seconds, hence the factor 1000 for Date; e.g. 1,700,000,000 becomes
        // 1,700,000,000,000 ms, formatted in the default time zone.
        assertEquals("到期时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(user.get("due_time").getAsLong() * 1000)), text(me, R.id.fragment_me_vip_due_time));
        assertEquals(View.VISIBLE, me.findViewById(R.id.fragment_me_vip_due_time_layout).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.fragment_me_toBeVip).getVisibility());
        assertEquals("当前版本：V1.0", text(me, R.id.fragment_me_currentVersion));
        // Argument order is coach time, consult time, coach files, video; this account holds both
        // roles, so every row shows.
        assertRows(me, true, true, true, true);

        // Pairs of row id and the activity class that tapping the row must start.
        Object[][] rows = {{R.id.rl_yqm, InvitationCodeActivity.class}, {R.id.rl_yqjl, MyInviteRecordActivity.class},
                {R.id.rl_wdzz, CouponsActivity.class}, {R.id.rl_bzzx, HelperCenterActivity.class},
                {R.id.rl_zzsq, QualificationApplicationActivity.class}, {R.id.rl_sc, MyCollectionActivity.class},
                {R.id.rl_fds, CounselorCategoryActivity.class}, {R.id.lvhead, PersonInfoActivity.class},
                {R.id.rl_video, PublishVideoActivity.class}, {R.id.rl_lesson, MyLessonListActivity.class},
                {R.id.fragment_me_vip_renew, RenewVipActivity.class}, {R.id.rl_fdyy, CoachNoUserActivity.class},
                {R.id.rl_zxyy, NewConsultNoUserActivity.class}, {R.id.rl_fdsj, SettingTimeActivity.class},
                {R.id.rl_zxsj, SettingTimeActivity.class}};
        for (Object[] row : rows) {
            // open() waits for the intent because some rows first ask the server before starting
            // their screen.
            Intent opened = open(main, me.findViewById((Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            // Both time rows open SettingTimeActivity and differ only in the "type" extra: 0 for
            // rl_fdsj, 1 for rl_zxsj; the default -1 would expose a missing extra.
            if (row[0].equals(R.id.rl_fdsj) || row[0].equals(R.id.rl_zxsj)) {
                assertEquals(row[0].equals(R.id.rl_fdsj) ? 0 : 1, opened.getIntExtra("type", -1));
            }
        }

        // a coach, a counselor, and a new user who is no VIP
        Object[][] roles = {{"13800000001", true, false}, {"13800000003", false, true}, {register(null), false, false}};
        // Each role logs in afresh and gets a new main activity, so no row visibility carries over
        // from the previous role.
        for (Object[] role : roles) {
            TestApp.loggedIn((String) role[0]);
            View view = meTab(Robolectric.buildActivity(MainActivty.class).setup().get());
            TestApp.waitFor(() -> view.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
            // settle() after the wait lets the role-dependent rows finish updating after
            // ll_content appears.
            TestApp.settle();
            boolean coach = (Boolean) role[1], counselor = (Boolean) role[2];
            // A coach sees the coach time and coach files rows, a counselor the consult time row,
            // and either of them the video row.
            assertRows(view, coach, counselor, coach, coach || counselor);
            // These accounts are VIP exactly when they hold a role; the new user has none, so they
            // see the become-VIP row and no due time.
            boolean vip = coach || counselor;
            assertEquals(vip ? View.GONE : View.VISIBLE, view.findViewById(R.id.fragment_me_toBeVip).getVisibility());
            assertEquals(vip ? View.VISIBLE : View.GONE, view.findViewById(R.id.fragment_me_vip_due_time_layout).getVisibility());
        }
    }

    @Test
    public void meTabShowsTheServersErrorForAnUnknownToken() {
        // The server knows no such token, yet the tab must leave its loading state: content shown,
        // loader gone, and the server's message toasted.
        SPUtils.getInstance().put("Token", "no-such-token");
        View me = meTab(Robolectric.buildActivity(MainActivty.class).setup().get());
        TestApp.waitForToast("请先登录");
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_loading).getVisibility());
    }

    @Test
    public void personInfoEditsEveryFieldUploadsTheAvatarAndSaves() throws Exception {
        // A new user keeps the edits below from altering the preset accounts that other tests
        // read.
        String mobile = register(null);
        TestApp.loggedIn(mobile);
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TestApp.waitFor(() -> activity.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        // The default name is the prefix plus the last four digits of the mobile, e.g. 13912340005
        // gives 用户0005.
        assertEquals("用户" + mobile.substring(7), text(activity, R.id.activity_person_info_user_name));
        // The phone is masked as the first three digits, four stars and the last four, e.g.
        // 139****0005.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(activity, R.id.activity_person_info_phone));
        assertEquals("男", text(activity, R.id.activity_person_info_sex));

        // "3O" holds the letter O, so the age is rejected; the next two inputs fail the phone and
        // child-age checks the same way.
        type(activity, R.id.activity_person_info_age_layout, "3O");
        TestApp.waitForToast("请填写正确的年龄！");
        type(activity, R.id.activity_person_info_phone_layout, "1390000000a");
        TestApp.waitForToast("请填写正确的手机号！");
        type(activity, R.id.activity_person_info_child_age_layout, "five");
        assertEquals("请填写正确的年龄！", TestApp.toast());
        // The rejected child age leaves the field at its initial 0.
        assertEquals("0", text(activity, R.id.activity_person_info_child_age));

        type(activity, R.id.activity_person_info_user_name_layout, "小明妈妈");
        type(activity, R.id.activity_person_info_password_layout, "654321");
        type(activity, R.id.activity_person_info_age_layout, "35");
        type(activity, R.id.activity_person_info_child_age_layout, "6");
        // Item 1 in both sex dialogs; the text checks below and the stored gender "1" and
        // bb_gender 1 show that index 1 is saved as value 1.
        pickItem(activity, R.id.activity_person_info_sex_layout, 1);
        pickItem(activity, R.id.activity_person_info_child_sex_layout, 1);
        // The address dialog holds two NumberPicker wheels, child 0 for the province and child 1
        // for the city; their shown values are read before confirming so the expected text matches
        // whatever the wheels start on.
        click(activity.findViewById(R.id.activity_person_info_address_layout));
        AlertDialog area = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(area).getView();
        String province = shown((NumberPicker) wheels.getChildAt(0)), city = shown((NumberPicker) wheels.getChildAt(1));
        click(area.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(province + "-" + city, text(activity, R.id.activity_person_info_address));
        assertEquals("女", text(activity, R.id.activity_person_info_sex));
        assertEquals("女", text(activity, R.id.activity_person_info_child_sex));

        // the avatar: picked in the system picker, compressed, uploaded (J69)
        File picked = image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "me-avatar.png"));
        // The dialog shown before the tap is kept so the wait below can tell the upload's own
        // progress dialog from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity.findViewById(R.id.activity_person_info_head_layout));
        answerPicker(activity, picked);
        // The upload is over once a newer dialog has appeared and is no longer showing.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());

        click(activity.findViewById(R.id.bt_save));
        TestApp.waitForToast("保存成功！");
        // A successful save closes the screen; the fields are then checked on the server's copy of
        // the user.
        assertTrue(activity.isFinishing());
        JsonObject user = server.user(mobile);
        assertEquals("小明妈妈", user.get("register_name").getAsString());
        assertEquals("1", user.get("gender").getAsString());
        assertEquals(35, user.get("age").getAsInt());
        assertEquals(6, user.get("bb_age").getAsInt());
        assertEquals(1, user.get("bb_gender").getAsInt());
        assertEquals(province, user.get("province").getAsString());
        assertEquals(city, user.get("city").getAsString());
        assertTrue(server.checkPassword(mobile, "654321"));
        // After the password change the "passWord" preference holds an empty string.
        assertEquals("", SPUtils.getInstance().getString("passWord"));
        // The avatar URL is cut after its first "cdn/" and any leading slash is dropped, leaving
        // the storage key; e.g. ".../cdn/a.jpg" gives "a.jpg".
        String key = user.get("head_img").getAsString().replaceFirst("^.*?cdn/", "").replaceFirst("^/", "");
        byte[] stored = server.storedFile(key);
        assertNotNull("avatar stored as " + key, stored);
        // The stored avatar must be smaller than the picked PNG, which shows it was compressed
        // before upload.
        assertTrue("compressed", stored.length < picked.length());
        // The bytes served under cdn/ must equal the bytes stored for that key.
        assertArrayEquals(stored, get(server.baseUrl() + "cdn/" + key));

        // the new avatar and name are what the profile shows afterwards
        PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TestApp.waitFor(() -> again.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        assertEquals("小明妈妈", text(again, R.id.activity_person_info_user_name));
        assertEquals("35岁", text(again, R.id.activity_person_info_age));

        // nothing changed: saved at once, with no call
        ShadowToast.reset();
        click(again.findViewById(R.id.bt_save));
        assertEquals("保存成功！", TestApp.toast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void invitationCodeShowsTheInviteLinksQrAndSharesIt() throws Exception {
        String mobile = register(null);
        TestApp.loggedIn(mobile);
        InvitationCodeActivity activity = Robolectric.buildActivity(InvitationCodeActivity.class).setup().get();
        // rl_right turning visible marks that the user's info, and so the invite code, has loaded.
        TestApp.waitFor(() -> activity.findViewById(R.id.rl_right).getVisibility() == View.VISIBLE);
        // the link and its QR code carry the invite code alone, no session token
        String link = INVITE + server.user(mobile).get("invite_code").getAsString();
        // The QR code is read back from the ImageView's drawable as a bitmap 850 pixels wide.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.tv_code)).getDrawable()).getBitmap();
        assertEquals(850, qr.getWidth());
        // The ARGB pixels feed ZXing's RGBLuminanceSource, HybridBinarizer and QRCodeReader; the
        // decoded text must equal the link exactly.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // J70: the one-key share reaches the share stand-in with title, text and link
        click(activity.findViewById(R.id.tv_copy));
        // OnekeyShare records the last share request, so its title, text and both URLs can be
        // checked directly.
        OnekeyShare.ShareRecord share = OnekeyShare.getLastShare();
        assertEquals("亲子课程邀请您注册", share.title);
        assertTrue(share.text.startsWith("『晨星学苑』邀您注册"));
        assertEquals(link, share.url);
        assertEquals(link, share.titleUrl);
        // The started activity wraps the real share intent in EXTRA_INTENT, as a chooser does;
        // that inner intent's text must end with the link.
        Intent sheet = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sheet.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }

    @Test
    public void inviteRecordsListTheUsersWhoRegisteredWithMyCode() {
        String inviter = register(null);
        // The invitee registers with the inviter's code, which ties them to the inviter on the
        // server.
        String invitee = register(server.user(inviter).get("invite_code").getAsString());
        TestApp.loggedIn(inviter);
        MyInviteRecordActivity activity = Robolectric.buildActivity(MyInviteRecordActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        // The list is cleared and collected again on each poll, so a partly rendered list never
        // leaves duplicated texts behind.
        TestApp.waitFor(() -> {
            texts.clear();
            TestApp.texts(activity.findViewById(R.id.rv), texts);
            return !texts.isEmpty();
        });
        // Exactly one invitee, shown as three texts: the name, the masked mobile and today's date
        // as yyyy-MM-dd.
        assertEquals(List.of("用户名：用户" + invitee.substring(7), invitee.substring(0, 3) + "****" + invitee.substring(7),
                "注册时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())), texts);
    }

    @Test
    public void helpCentreShowsTheQuestionsAndAnswers() {
        TestApp.loggedIn("13800000002");
        HelperCenterActivity activity = Robolectric.buildActivity(HelperCenterActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        TestApp.waitFor(() -> {
            texts.clear();
            TestApp.texts(activity.findViewById(R.id.rv), texts);
            // At least two texts are needed: the first question and its answer.
            return texts.size() >= 2;
        });
        assertEquals("Q.如何获得积分？", texts.get(0));
        assertEquals("A.邀请好友注册、答对资源的全部自测题都可以获得积分。", texts.get(1));
    }

    @Test
    public void collectionsListTheCollectedResourcesAndOpenTheirDetails() {
        String mobile = register(null);
        TestApp.loggedIn(mobile);
        // Resource "2" is collected through the app's own API client; toBlocking().first() waits
        // for the answer, so the collection exists before the screen loads.
        DsServiceApi.getInstance().doCollectionActiion("2").toBlocking().first();
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        assertEquals("我的收藏", text(activity, R.id.tv_title));
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The first row is bound once the list has loaded from the server.
        TestApp.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        List<String> texts = new ArrayList<>();
        TestApp.texts(rv, texts);
        assertTrue(texts.toString(), texts.contains("如何表扬孩子"));
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        DetailsMainActivity details = TestApp.next(activity, DetailsMainActivity.class);
        // The details screen receives the row's DetailsInfo under "data", and its resource_id must
        // be the collected resource 2.
        assertEquals(2, ((DetailsInfo) details.getIntent().getSerializableExtra("data")).resource_id);

        // uncollected in the details: the list reloads and is empty
        TestApp.waitFor(() -> details.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        // Tapping ll_sc in the details uncollects; both the server's collections and the list
        // screen's adapter must end empty, which shows the list reloads.
        click(details.findViewById(R.id.ll_sc));
        TestApp.waitFor(() -> server.collections(mobile).isEmpty()
                && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty());
    }

    @Test
    public void coachPublishesAShortVideoWithItsCover() throws Exception {
        TestApp.loggedIn("13800000001");
        PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
        View publish = activity.findViewById(R.id.tv_publish);
        // An empty and a blank title are both rejected with the same toast, so the title is
        // trimmed before the check.
        click(publish);
        assertEquals("请输入视频描述", TestApp.toast());
        ((EditText) activity.findViewById(R.id.et_title)).setText("  ");
        click(publish);
        assertEquals("请输入视频描述", TestApp.toast());
        ((EditText) activity.findViewById(R.id.et_title)).setText("亲子游戏十分钟");
        // With a title but no uploaded video, publishing asks for the video.
        click(publish);
        assertEquals("请上传视频", TestApp.toast());

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // nanoTime makes the file names unique; the names become the storage keys checked below.
        String name = "clip" + System.nanoTime();
        File video = new File(dir, name + ".mp4");
        // 300,000 bytes from a Random seeded with 7, so the content is fixed and any corruption in
        // the upload shows in the byte comparison.
        byte[] bytes = new byte[300_000];
        new Random(7).nextBytes(bytes);
        Files.write(video.toPath(), bytes);
        click(activity.findViewById(R.id.rl_video));
        answerPicker(activity, video);
        // The latest dialog after answering the picker is the upload's progress dialog; its
        // closing marks the end of the upload.
        Dialog uploading = ShadowDialog.getLatestDialog();
        TestApp.waitFor(() -> !uploading.isShowing());
        assertArrayEquals(bytes, server.storedFile(video.getName()));

        File cover = image(new File(dir, name + ".png"));
        click(activity.findViewById(R.id.rl_cover));
        answerPicker(activity, cover);
        Dialog uploadingCover = ShadowDialog.getLatestDialog();
        TestApp.waitFor(() -> !uploadingCover.isShowing());
        // The cover is served byte for byte as picked, so unlike the avatar it is not
        // recompressed.
        assertArrayEquals(Files.readAllBytes(cover.toPath()), get(server.baseUrl() + "cdn/" + cover.getName()));

        click(publish);
        TestApp.waitForToast("上传成功,请耐心等待审核");
        assertTrue(activity.isFinishing());
        // The newest video on the server is the one just published; its URLs end with the uploaded
        // file names.
        JsonObject published = server.videos().get(server.videos().size() - 1);
        assertEquals("亲子游戏十分钟", published.get("title").getAsString());
        assertTrue(published.get("video_url").getAsString().endsWith("cdn/" + video.getName()));
        assertTrue(published.get("cover").getAsString().endsWith("cdn/" + cover.getName()));
        // A freshly published video carries status 0.
        assertEquals(0, published.get("status").getAsInt());
    }

    @After
    public void tearDown() {
        // lets ButterKnife's click guard open again even when a test stopped early
        TestApp.quiet();
    }

    // ---- helpers ----

    /** A tap, then the main looper runs what it posted (ButterKnife's guard takes one tap per frame). */
    private static void click(View view) {
        // idle() runs only the tasks due now, not network answers; those need TestApp.waitFor.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the 我的 tab of the main screen and returns its view. */
    private static View meTab(MainActivty main) {
        // The third child of the bottom bar, index 2, is the tab this opens; its clickable area is
        // ll_out.
        ViewGroup bar = main.findViewById(R.id.bottombar);
        click(bar.getChildAt(2).findViewById(R.id.ll_out));
        TestApp.settle();
        // MeFragment is found by its TAG once settle() has let the fragment transaction run.
        return main.getSupportFragmentManager().findFragmentByTag(MeFragment.TAG).getView();
    }

    /**
     * Each flag is compared with VISIBLE, so a row that is GONE or INVISIBLE counts as hidden.
     */
    private static void assertRows(View me, boolean coachTime, boolean consultTime, boolean coachFiles, boolean video) {
        assertEquals(coachTime, me.findViewById(R.id.rl_fdsj).getVisibility() == View.VISIBLE);
        assertEquals(consultTime, me.findViewById(R.id.rl_zxsj).getVisibility() == View.VISIBLE);
        assertEquals(coachFiles, me.findViewById(R.id.rl_fds).getVisibility() == View.VISIBLE);
        assertEquals(video, me.findViewById(R.id.rl_video).getVisibility() == View.VISIBLE);
    }

    /** Clicks a row and returns the screen it started (some rows ask the server for the role first). */
    private static Intent open(Activity activity, View row) {
        click(row);
        // A one-slot array carries the result out of the lambda; each poll removes the next
        // started intent, so the first one found is returned.
        Intent[] started = new Intent[1];
        TestApp.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String shown(NumberPicker picker) {
        // getValue() indexes straight into the displayed values, which holds when the picker's
        // minimum value is 0.
        return picker.getDisplayedValues()[picker.getValue()];
    }

    /** Opens the input dialog of a row, types and confirms. */
    private static void type(Activity activity, int row, String input) {
        click(activity.findViewById(row));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(input);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // settle() lets the confirmed input reach the screen and any toast before the caller
        // checks them.
        TestApp.settle();
    }

    private static void pickItem(Activity activity, int row, int item) {
        click(activity.findViewById(row));
        // clickOnItem picks the list item at that index, which closes the dialog and applies the
        // choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Answers the system picker the app started with this file. */
    private static void answerPicker(Activity activity, File file) {
        // The picker request must be a GET_CONTENT started for a result; answering with the same
        // intent routes RESULT_OK and the file's Uri to the activity's result handler.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A noisy PNG of well over 100 KB, so that the app compresses it before the upload. */
    private static File image(File file) throws Exception {
        // A 400 by 400 image is 480,000 raw bytes; random pixels from seed 3 defeat PNG
        // compression, so the file stays well over the 100 KB the assertion requires.
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(3);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                // nextInt(0xffffff) yields 0 to 0xfffffe, one value short of full white, which
                // only affects a single colour.
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        ImageIO.write(image, "png", file);
        assertTrue(file.length() > 100 * 1024);
        return file;
    }

    /** Registers a new user as the invite page does, under an inviter's code or none; returns the mobile. */
    private String register(String inviteCode) {
        // The mobile is 139, seconds mod 10000 and the serial, four digits each; e.g. time
        // 1,700,001,234 s and serial 5 give 13912340005, and substring(7) is then the serial.
        String mobile = String.format("139%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++serial);
        // The SMS request makes the server hold a code for this mobile, which smsCode reads back
        // for the registration form.
        post("api/Register/sendSms", "logmobile=" + mobile + "&event=reg");
        // A null invite code is sent as an empty field, a registration with no inviter.
        post("index/index/register", "inviteCode=" + (inviteCode == null ? "" : inviteCode) + "&mobile=" + mobile
                + "&password=123456&code=" + server.smsCode(mobile, "reg"));
        assertNotNull(server.user(mobile));
        return mobile;
    }

    private byte[] post(String path, String form) {
        try {
            // The form is sent as written, without URL encoding; the values here are digits and
            // plain codes.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (Exception e) {
            // Any failure becomes an unchecked exception, so register() needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aNewVideoWhoseUploadFailsIsNotPublishedAsTheLastOne() throws Exception {
        TestApp.loggedIn("13800000001");
        PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_title)).setText("第二段");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File first = new File(dir, "first" + System.nanoTime() + ".mp4"), second = new File(dir, "second" + System.nanoTime() + ".mp4");
        Files.write(first.toPath(), new byte[1000]);
        Files.write(second.toPath(), new byte[2000]);
        click(activity.findViewById(R.id.rl_video));
        answerPicker(activity, first);
        Dialog uploading = ShadowDialog.getLatestDialog();
        // The first upload finishes normally, so a video URL is set before the failing one.
        TestApp.waitFor(() -> !uploading.isShowing());

        // the second video's upload fails: the user is told, and publishing asks for a video again
        TestApp.offline();
        // The value of api.base.url is read after TestApp.offline(); the server's real upload URL
        // is kept for restoring afterwards.
        String closed = System.getProperty("api.base.url"), qiniu = TestApp.server().baseUrl() + "qiniu/upload";
        // Pointing the upload URL at that address makes the second upload fail.
        System.setProperty("qiniu.upload.url", closed + "qiniu/upload");
        click(activity.findViewById(R.id.rl_video));
        answerPicker(activity, second);
        TestApp.waitForToast("上传失败,请重试");
        // The working upload URL is restored right after the failure toast.
        System.setProperty("qiniu.upload.url", qiniu);
        // Counting the videos first lets the final check show that no publish call reached the
        // server.
        int published = server.videos().size();
        click(activity.findViewById(R.id.tv_publish));
        // After the failed upload the screen asks for a video again, so the first upload is not
        // published either.
        assertEquals("请上传视频", TestApp.toast());
        assertEquals(published, server.videos().size());
    }

    @Test
    public void lessonListWithoutLessonsRefreshesAgainAndAfterAFailure() {
        TestApp.loggedIn(register(null));
        // Going offline before the screen opens makes its first load fail.
        TestApp.offline();
        MyLessonListActivity activity = Robolectric.buildActivity(MyLessonListActivity.class).setup().get();
        // A failure toast must appear, after which the content shows and the loader is gone.
        TestApp.waitFor(() -> TestApp.toast() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_loading).getVisibility());
        com.scwang.smartrefresh.layout.SmartRefreshLayout srf = activity.findViewById(R.id.srf);
        // autoRefresh() returns true once it starts a refresh.
        assertTrue(srf.autoRefresh());
        TestApp.settle();
        TestApp.server();
        // each pull is answered, the empty ones too: the list shows its empty view
        for (int i = 0; i < 2; i++) {
            assertTrue(srf.autoRefresh());
            TestApp.settle();
        }
        List<String> texts = new ArrayList<>();
        TestApp.texts(activity.findViewById(R.id.rl_content), texts);
        // With no lessons the list ends on its empty view.
        assertTrue(texts.toString(), texts.contains("暂无数据"));
    }
}

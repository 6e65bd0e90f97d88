/*
 * Robolectric tests that drive the app's lecture, coach-materials, booking, payment, time-setting
 * and qualification screens against the stub ApiServer and check both the screens and the records
 * the server keeps. Each test logs in through home(), moves between screens by tapping views, and
 * uses next() or open() to take the intent the app fired and start that activity itself. Every
 * controller started that way is kept in opened and torn down by close() after the test. The view
 * helpers at the bottom (find, row, click, texts, waitText) walk the live view tree and only see
 * visible views, so assertions wait on what a user could actually see. TestApp.offline() makes
 * requests fail, and TestApp.server() comes before the requests that must succeed again.
 */
package com.free.readbook;

import static com.free.readbook.TestApp.waitFor;
import static com.free.readbook.TestApp.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evretec.common.adapter.VpCommonAdapter;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.view.cleanedittext.CommonEditText;
import com.free.readbook.app.MyApp;
import com.free.readbook.home.activity.*;
import com.free.readbook.home.framgent.NewRecommendFragment;
import com.free.readbook.main.activity.LoginActivity;
import com.free.readbook.main.activity.MainActivty;
import com.free.readbook.main.fragment.HomeFragment;
import com.free.readbook.main.fragment.MeFragment;
import com.free.readbook.me.activity.*;
import com.free.readbook.me.fragment.CoachApplicationFragment;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Lectures, the coaches' materials, and booking coaches and counselors (J25, J26, J30-J40). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BookingJobsTest {
    /**
     * Mixed into newUser's number so that two users made in the same millisecond still get
     * different mobiles.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    /**
     * Controllers from start(), in start order; close() walks it backwards so the newest screen,
     * which sits on top of the older ones, goes down first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        TestApp.quiet(); // runs the main looper too: ButterKnife's click listeners take taps again only then
        for (int i = opened.size() - 1; i >= 0; i--) {
            // An activity may already be destroyed, for example one a test closed itself, so only
            // live ones are stepped through pause, stop and destroy.
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        // The RTM client is shared by the whole app, so logging it out keeps one test's
        // call-service login from carrying into the next.
        MyApp.the().getChatManager().getRtmClient().logout(null);
    }

    @Test
    public void lecturesOpenForVipsAndSigningUpMakesAnOrderAndOpensItsPayScreen() {
        ApiServer server = TestApp.server();
        String mobile = newUser();
        MainActivty main = home(mobile);
        // The user is fresh and has no VIP yet, so the tap must give only the toast and start no
        // screen.
        tap(homeView(main).findViewById(R.id.tv_kc));
        waitForToast("抱歉，您还不是VIP,不能进行查看！");

        server.grantVip(mobile, 30);
        LessonListActivity lessons = open(homeView(main).findViewById(R.id.tv_kc), LessonListActivity.class);
        waitText(decor(lessons), "如何陪伴孩子度过青春期");
        assertTrue(texts(decor(lessons)).containsAll(List.of("课 程", "赵老师", "50.00", "0/30", "北京市朝阳区建国路4号报告厅", "刘老师")));
        click(decor(lessons), "立即报名");
        PayDetailsActivity pay = next(PayDetailsActivity.class);
        assertEquals("3", pay.getIntent().getStringExtra("type"));
        // The user was made by this test, so the sign-up order is the only order and sits at index
        // 0.
        JsonObject order = server.orders(mobile).get(0);
        assertEquals(pay.getIntent().getStringExtra("oderId"), order.get("id").getAsString());
        assertEquals(3, order.get("type").getAsInt());
        assertEquals(1, order.get("course_id").getAsInt());
        waitText(decor(pay), "购买课程");
    }

    @Test
    public void coachMaterialsRowShowsForCoachesAndListsTheCategory() {
        View me = meTab(home("13800000003"));
        // The row's visibility is waited for rather than asserted at once, because the Me tab sets
        // it only after its data has loaded.
        waitFor(() -> me.findViewById(R.id.rl_zxsj).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, me.findViewById(R.id.rl_fds).getVisibility());

        View coachMe = meTab(home("13800000001"));
        waitFor(() -> coachMe.findViewById(R.id.rl_fds).getVisibility() == View.VISIBLE);
        View materials = decor(open(coachMe.findViewById(R.id.rl_fds), CounselorCategoryActivity.class));
        waitText(materials, "辅导师入门手册");
        // find() skips views that are not visible, so null here means the item is not shown on the
        // category screen.
        assertNull(find(materials, "倾听孩子的第一步"));
        click(materials, "辅导师入门手册");
        assertEquals(DetailsMainActivity.class.getName(), nextName());
    }

    @Test
    public void coachAndCounselorButtonsRouteByVipAndRole() {
        MainActivty counselor = home("13800000003");
        assertEquals(CoachByUserActivity.class.getName(), nextName(homeView(counselor).findViewById(R.id.tv_fd)));
        assertEquals(CounselorByCounselorrActivity.class.getName(), nextName(homeView(counselor).findViewById(R.id.tv_zx)));
        assertEquals(CounselorByCounselorrActivity.class.getName(), nextName(recommended(counselor).findViewById(R.id.tv_zx)));
        assertEquals(CoachByUserActivity.class.getName(), nextName(recommended(counselor).findViewById(R.id.tv_fd)));

        MainActivty coach = home("13800000001");
        assertEquals(CoachByInstructorActivity.class.getName(), nextName(homeView(coach).findViewById(R.id.tv_fd)));
        assertEquals(ConsultByUserActivity.class.getName(), nextName(recommended(coach).findViewById(R.id.tv_zx)));

        MainActivty plain = home(newUser());
        tap(recommended(plain).findViewById(R.id.tv_fd));
        waitForToast("抱歉，您还不是VIP,不能进行查看！");
        // Null proves the non-VIP tap started nothing, not even a screen that would close at once.
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void usersSeeBookableCoachesWithButtonsByTheirFlagsAndTheirProfilesWithVideos() {
        CoachByUserActivity coaches = coaches(home("13800000003"));
        View zhang = row(decor(coaches), "张老师");
        View li = row(decor(coaches), "李老师");
        assertTrue(texts(zhang).containsAll(List.of("女", "35岁", "家庭教育指导师", "北京市海淀区中关村大街1号")));
        assertTrue(zhang.findViewById(R.id.tv_choose_time).isEnabled());
        assertTrue(zhang.findViewById(R.id.tv_commit).isEnabled());
        assertTrue(li.findViewById(R.id.tv_choose_time).isEnabled());
        assertFalse(li.findViewById(R.id.tv_commit).isEnabled());
        // Choose-time on the first coach opens type 0 for id 1, and commit opens type 1 for the
        // same coach.
        assertTimes(zhang.findViewById(R.id.tv_choose_time), 0, 1);
        assertTimes(zhang.findViewById(R.id.tv_commit), 1, 1);

        UserDetailActivity profile = open(li.findViewById(R.id.ll_top), UserDetailActivity.class);
        assertTrue(profile.getIntent().getBooleanExtra("isOnline", false));
        waitText(decor(profile), "作业不拖拉的小技巧");
        waitText(decor(profile), "高级教师");
        assertTrue(texts(decor(profile)).containsAll(List.of("李老师", "学习方法、时间管理", "上海市徐汇区漕溪北路2号")));
        // Offline booking from this profile only toasts; the online button then opens type 0 for
        // the profile's coach, id 2.
        tap(profile.findViewById(R.id.tv_offline));
        waitForToast("暂时不能线下预约");
        assertTimes(profile.findViewById(R.id.tv_online), 0, 2);
    }

    @Test
    public void counselorSearchFiltersByNameSexAndCityClearResetsAndARowOpensTheProfile() {
        ConsultByUserActivity search = open(recommended(home("13800000001")).findViewById(R.id.tv_zx), ConsultByUserActivity.class);
        View screen = decor(search);
        listed(screen, "王老师", "赵老师");

        ((CommonEditText) search.findViewById(R.id.et_tel)).setText("王");
        tap(search.findViewById(R.id.tv_search));
        listed(screen, "王老师");

        tap(search.findViewById(R.id.tv_clear));
        assertEquals("", ((CommonEditText) search.findViewById(R.id.et_tel)).getText().toString());
        tap(search.findViewById(R.id.ll_choose_sex));
        // The sex choice lives in a popup window, not in the activity's views, so it is reached
        // through the application shadow's latest popup.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_boby));
        assertEquals("男", ((TextView) search.findViewById(R.id.tv_sex)).getText().toString());
        tap(search.findViewById(R.id.tv_search));
        listed(screen, "赵老师");

        tap(search.findViewById(R.id.tv_clear));
        assertEquals("全部", ((TextView) search.findViewById(R.id.tv_sex)).getText().toString());
        tap(search.findViewById(R.id.tv_address));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // find() is depth-first, so the first NumberPicker in the dialog is the province column.
        NumberPicker province = (NumberPicker) find(picker.getWindow().getDecorView(), v -> v instanceof NumberPicker);
        // The province is chosen by its index among the displayed values, so the test does not
        // depend on where that province sits in the list.
        province.setValue(List.of(province.getDisplayedValues()).indexOf("广东省"));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("广东省-广州市", ((TextView) search.findViewById(R.id.tv_address)).getText().toString());
        tap(search.findViewById(R.id.tv_search));
        listed(screen, "王老师");

        tap(search.findViewById(R.id.tv_clear));
        assertEquals("点击选择", ((TextView) search.findViewById(R.id.tv_address)).getText().toString());
        tap(search.findViewById(R.id.tv_search));
        listed(screen, "王老师", "赵老师");

        UserDetailActivity zhao = open(row(screen, "赵老师").findViewById(R.id.ll_top), UserDetailActivity.class);
        waitText(decor(zhao), "心理咨询师、家庭教育指导师");
        assertEquals(View.GONE, zhao.findViewById(R.id.tv_attention).getVisibility());
        tap(zhao.findViewById(R.id.tv_offline));
        waitForToast("暂时不能线下预约");
        // A counselor's profile opens time selection with type 2 and the counselor's id 4, unlike
        // the coach profile's type 0.
        assertTimes(zhao.findViewById(R.id.tv_online), 2, 4);
    }

    @Test
    public void bookingASlotMakesAnOrderOpensThePayScreenAndTakesTheSlot() {
        ApiServer server = TestApp.server();
        CoachByUserActivity coaches = coaches(home("13800000003"));
        SelectTimeActivity select = open(row(decor(coaches), "张老师").findViewById(R.id.tv_choose_time), SelectTimeActivity.class);
        ViewPager days = days(select);
        assertEquals(7, days.getAdapter().getCount());
        assertNotNull(find(decor(select), LocalDate.now().plusDays(1).toString()));
        // Nothing is selected yet, so ordering from the first page must be refused with a toast.
        tap(page(days, 0).findViewById(R.id.tv_order));
        waitForToast("请先选择预约时间");

        String[] slot = new String[2];
        PayDetailsActivity pay = book(select, slot);
        assertEquals("1", pay.getIntent().getStringExtra("type"));
        JsonObject booking = booking(server, "13800000003", slot);
        // The booking is for coach 1 as an online booking (type 0), and its order_id equals the id
        // passed to the pay screen.
        assertEquals(1, booking.get("server_id").getAsInt());
        assertEquals(0, booking.get("type").getAsInt());
        assertEquals(pay.getIntent().getStringExtra("oderId"), booking.get("order_id").getAsString());

        ViewPager again = days(open(row(decor(coaches), "张老师").findViewById(R.id.tv_choose_time), SelectTimeActivity.class));
        View page = page(again, dayIndex(again, slot[0]));
        waitText(page, slot[1] + "\n不可预约");
        // Clears the earlier toast so that waitForToast can only be satisfied by the toast of this
        // second refused order.
        ShadowToast.reset();
        // Tapping a taken slot must not select it, which the refused order just below proves.
        click(page, slot[1] + "\n不可预约");
        tap(page.findViewById(R.id.tv_order));
        waitForToast("请先选择预约时间");

        // the day's slots show again after the pager has left the page far behind
        int day = dayIndex(again, slot[0]);
        // Jumps at least three pages away: day 1 goes to page 6, five away, day 4 goes to page 0,
        // four away, and the closest case, day 3 to page 0, is still three away.
        page(again, day < 3 ? 6 : 0);
        waitText(page(again, day), slot[1] + "\n不可预约");
    }

    @Test
    public void coachCentreAndCoachingBookingsListThePaidBookingOnBothSides() throws Exception {
        ApiServer server = TestApp.server();
        MainActivty user = home("13800000003");
        CoachByUserActivity coaches = coaches(user);
        String[] slot = new String[2];
        // Type "1" is the pay-screen type for a coach booking; when comes back as the slot's date
        // followed by its start time.
        String when = bookAndPay(server, "13800000003", open(row(decor(coaches), "张老师").findViewById(R.id.tv_choose_time), SelectTimeActivity.class), "1", slot);
        View mine = booked(open(meTab(user).findViewById(R.id.rl_fdyy), CoachUserActivity.class), when, "张老师");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_bottom).getVisibility());

        List<String> received = new CopyOnWriteArrayList<>();
        // A second RTM client logged in as the user collects what the coach's side sends.
        RtmClient peer = peer("13800000003", received);
        MainActivty coach = home("13800000001");
        CoachByInstructorActivity centre = open(homeView(coach).findViewById(R.id.tv_fd), CoachByInstructorActivity.class);
        View student = booked(centre, when, "王老师");
        assertTrue(texts(decor(centre)).containsAll(List.of("辅 导 师", "线上辅导: 是", "线下辅导: 是", "推荐辅导师: 是")));
        tap(student.findViewById(R.id.bt_video));
        int room = booking(server, "13800000003", slot).get("room_id").getAsInt();
        // The expected text joins the sender id, the invite marker, the booking's room id from the
        // server, and a trailing 1.
        waitFor(() -> received.contains("1:InitiatorVideo," + room + ",1"));
        peer.logout(null);

        View served = booked(open(meTab(coach).findViewById(R.id.rl_fdyy), CoachNoUserActivity.class), when, "王老师");
        assertEquals("男", ((TextView) served.findViewById(R.id.tv_baby_sex)).getText().toString());
    }

    @Test
    public void counselorCentreAndConsultingBookingsListThePaidBookingOnBothSides() {
        ApiServer server = TestApp.server();
        MainActivty user = home("13800000001");
        ConsultByUserActivity counselors = open(recommended(user).findViewById(R.id.tv_zx), ConsultByUserActivity.class);
        waitText(decor(counselors), "王老师");
        String when = bookAndPay(server, "13800000001", open(row(decor(counselors), "王老师").findViewById(R.id.tv_choose_time), SelectTimeActivity.class), "2", new String[2]);
        View mine = booked(open(meTab(user).findViewById(R.id.rl_zxyy), ConsultUserActivity.class), when, "王老师");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_bottom).getVisibility());

        MainActivty counselor = home("13800000003");
        CounselorByCounselorrActivity centre = open(homeView(counselor).findViewById(R.id.tv_zx), CounselorByCounselorrActivity.class);
        View client = booked(centre, when, "张老师");
        assertTrue(texts(decor(centre)).containsAll(List.of("咨 询 师", "线上咨询: 是", "推荐咨询师: 是")));
        assertEquals("男", ((TextView) client.findViewById(R.id.tv_baby_sex)).getText().toString());
        View served = booked(open(meTab(counselor).findViewById(R.id.rl_zxyy), NewConsultNoUserActivity.class), when, "张老师");
        assertEquals("男", ((TextView) served.findViewById(R.id.tv_baby_sex)).getText().toString());
    }

    @Test
    public void availableTimesAreSavedPerWeekdayReadBackAndOfferedToUsers() {
        ApiServer server = TestApp.server();
        MainActivty coach = home("13800000002");
        View monday = mondayOnline(coach);
        shows(monday, "19:00-20:00\n可预约", "20:00-21:00\n可预约");
        click(monday, "08:00-09:00\n不可预约");
        waitText(monday, "08:00-09:00\n可预约");
        // mondayTimes keeps only the tutor, online (type 0), week 1 entries, so the saved list
        // must hold the new hour and both evening hours.
        waitFor(() -> mondayTimes(server).containsAll(List.of("08:00-09:00", "19:00-20:00", "20:00-21:00")));
        waitText(mondayOnline(coach), "08:00-09:00\n可预约");

        CoachByUserActivity coaches = coaches(home("13800000003"));
        ViewPager days = days(open(row(decor(coaches), "李老师").findViewById(R.id.tv_choose_time), SelectTimeActivity.class));
        // The search starts from tomorrow because the day pages begin with today at page 0.
        LocalDate nextMonday = LocalDate.now().plusDays(1);
        while (nextMonday.getDayOfWeek() != DayOfWeek.MONDAY) {
            nextMonday = nextMonday.plusDays(1);
        }
        waitText(page(days, dayIndex(days, nextMonday.toString())), "08:00-09:00\n可预约");

        click(mondayOnline(home("13800000002")), "08:00-09:00\n可预约");
        waitFor(() -> !mondayTimes(server).contains("08:00-09:00"));
    }

    @Test
    public void qualificationApplicationGoesFromSubmittedThroughRejectedToApprovedAndGivesTheRole() throws Exception {
        ApiServer server = TestApp.server();
        String mobile = newUser();
        MainActivty main = home(mobile);
        View page = application(main);
        TextView commit = page.findViewById(R.id.fragment_consultationqualificationapplication_commit);
        waitFor(() -> "提交".equals(commit.getText().toString()));
        // The sample-image view does not lock the form, so commit must still be enabled after it.
        tap(page.findViewById(R.id.lv_img));
        assertTrue(commit.isEnabled());
        tap(commit);
        waitForToast("审核图片不能为空！");

        pickImage(page);
        ((EditText) page.findViewById(R.id.fragment_consultationqualificationapplication_edi)).setText("十年家庭教育经验");
        tap(commit);
        waitForToast("提交成功!");
        JsonObject sent = server.applications(mobile).get(0);
        assertEquals("2", sent.get("role").getAsString());
        assertEquals(2, sent.get("status").getAsInt());
        assertEquals("十年家庭教育经验", sent.get("requement").getAsString());
        // imgs is a comma-joined string, so one element after the split means exactly one image
        // was sent.
        assertEquals(1, sent.get("imgs").getAsString().split(",").length);

        shows(application(main), "审核中", "补充上传资料", "十年家庭教育经验");
        assertTrue(server.rejectApplication(mobile, "2", "证书不清晰"));
        View rejected = application(main);
        shows(rejected, "未通过审核,原因:证书不清晰", "重新提交");
        pickImage(rejected);
        // Clears the first "submitted" toast so that the wait below sees only the resubmit's
        // toast.
        ShadowToast.reset();
        tap(rejected.findViewById(R.id.fragment_consultationqualificationapplication_commit));
        waitForToast("提交成功!");

        assertTrue(server.approveApplication(mobile, "2"));
        waitText(application(main), "已通过审核");
        assertTrue(server.isCoach(mobile));
        View me = meTab(home(mobile));
        waitFor(() -> me.findViewById(R.id.rl_fdsj).getVisibility() == View.VISIBLE);
    }

    /** A new registered user (not VIP, no role). */
    private static String newUser() {
        ApiServer server = TestApp.server();
        // The number is 139 followed by eight digits; e.g. millis*10+seq ending in 00000042 gives
        // 13900000042, and %08d pads shorter remainders with zeros.
        String mobile = String.format("139%08d", (System.currentTimeMillis() * 10 + SEQ.incrementAndGet()) % 100_000_000);
        // toBlocking().first() waits for each response, so the SMS code exists on the server
        // before registering reads it back.
        DsServiceApi.getInstance().getTestCode(mobile, "reg").toBlocking().first();
        DsServiceApi.getInstance().toRegister(mobile, "123456", server.smsCode(mobile, "reg")).toBlocking().first();
        return mobile;
    }

    /** The app's start with a saved login: the launcher logs in to the call service and opens the tabs. */
    private MainActivty home(String mobile) {
        // Logs the shared RTM client out first so that the launcher's login to the call service
        // starts fresh for this account.
        MyApp.the().getChatManager().getRtmClient().logout(null);
        TestApp.loggedIn(mobile);
        // LoginActivity is the launcher; with a saved login it goes on to the tabs, whose intent
        // next() checks and starts.
        start(LoginActivity.class, null);
        MainActivty main = next(MainActivty.class);
        TestApp.settle();
        return main;
    }

    private static View homeView(MainActivty main) {
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG).getView();
    }

    /** The recommended page: the home tab's first page, there once the categories are in. */
    private static View recommended(MainActivty main) {
        // A one-element array lets the lambda hand back the page; if several recommend fragments
        // match, the last one's view is kept.
        View[] page = new View[1];
        waitFor(() -> {
            main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG).getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof NewRecommendFragment).forEach(f -> page[0] = f.getView());
            return page[0] != null;
        });
        return page[0];
    }

    private static View meTab(MainActivty main) {
        // The third bottom-bar item is the Me tab; settle lets its fragment load before its view
        // is returned.
        tap(((ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(2).findViewById(R.id.ll_out));
        TestApp.settle();
        return main.getSupportFragmentManager().findFragmentByTag(MeFragment.TAG).getView();
    }

    private CoachByUserActivity coaches(MainActivty main) {
        CoachByUserActivity coaches = open(homeView(main).findViewById(R.id.tv_fd), CoachByUserActivity.class);
        // Waits for a known coach row so callers can look up rows at once.
        waitText(decor(coaches), "李老师");
        return coaches;
    }

    /**
     * Taps the button and checks the time-selection intent's type and id; the -1 defaults make a
     * missing extra fail instead of passing as 0.
     */
    private static void assertTimes(View button, int type, int id) {
        tap(button);
        Intent intent = nextIntent();
        assertEquals(SelectTimeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", -1));
        assertEquals(id, intent.getIntExtra("id", -1));
    }

    private static ViewPager days(SelectTimeActivity select) {
        ViewPager days = select.findViewById(R.id.vp);
        // The day pager gets its adapter only once the days have loaded, so callers must not read
        // pages before this returns.
        waitFor(() -> days.getAdapter() != null);
        return days;
    }

    /** Books the first free slot from tomorrow on; slot gets its date and time. */
    private PayDetailsActivity book(SelectTimeActivity select, String[] slot) {
        ViewPager days = days(select);
        // Page 0 is today and is skipped; the loop stops once a free slot has filled slot[0].
        for (int p = 1; slot[0] == null; p++) {
            View page = page(days, p);
            // A page's slot list fills after its own request, so an empty RecyclerView would
            // wrongly look like a day with no free slots.
            waitFor(() -> ((RecyclerView) page.findViewById(R.id.rv)).getChildCount() > 0);
            TextView free = (TextView) find(page, v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("\n可预约"));
            if (free != null) {
                // The day fragment's "key" argument is its date; slot[1] is the text before the
                // newline, e.g. "09:00-10:00".
                slot[0] = ((VpCommonAdapter) days.getAdapter()).getItem(p).getArguments().getString("key");
                slot[1] = free.getText().toString().split("\n")[0];
                click(page, free.getText().toString());
                tap(page.findViewById(R.id.tv_order));
            }
        }
        return next(PayDetailsActivity.class);
    }

    /** Books, checks the pay screen's type and pays by points; answers the booked "date HH:mm". */
    private String bookAndPay(ApiServer server, String mobile, SelectTimeActivity select, String type, String[] slot) {
        // 1000 points are granted so that paying by points is enough for the booking.
        server.grantPoints(mobile, 1000);
        PayDetailsActivity pay = book(select, slot);
        assertEquals(type, pay.getIntent().getStringExtra("type"));
        // The total starts with the currency sign only once the order details have loaded, so
        // tapping pay earlier would act on an empty screen.
        waitFor(() -> ((TextView) pay.findViewById(R.id.tv_pay_total)).getText().toString().startsWith("￥"));
        tap(pay.findViewById(R.id.tv_pay));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        String id = pay.getIntent().getStringExtra("oderId");
        // State 1 on the server's copy of this order means the payment went through.
        waitFor(() -> server.orders(mobile).stream().anyMatch(o -> o.get("id").getAsString().equals(id) && o.get("state").getAsInt() == 1));
        assertEquals(PayResActivity.class.getName(), nextName());
        // Keeps the start time only, e.g. date plus "09:00-10:00" gives date plus " 09:00", which
        // is how the bookings screens show the time.
        return slot[0] + " " + slot[1].substring(0, 5);
    }

    private static JsonObject booking(ApiServer server, String mobile, String[] slot) {
        // subscribe_time is epoch seconds, so the slot's date and start time are read in the
        // system zone and converted the same way.
        long start = LocalDateTime.parse(slot[0] + "T" + slot[1].substring(0, 5)).atZone(ZoneId.systemDefault()).toEpochSecond();
        return server.bookings(mobile).stream().filter(b -> b.get("subscribe_time").getAsLong() == start).findFirst().orElseThrow();
    }

    /** The row of the booking at that time on a bookings screen; it shows the other party's name. */
    private static View booked(Activity screen, String when, String name) {
        // The time text is waited for first because the bookings list loads after the screen
        // opens.
        waitText(decor(screen), when);
        View row = row(decor(screen), when);
        assertNotNull(find(row, name));
        return row;
    }

    /** The online page of the coach's time settings, on its first weekday tab (周一). */
    private View mondayOnline(MainActivty coach) {
        View me = meTab(coach);
        waitFor(() -> me.findViewById(R.id.rl_fdsj).getVisibility() == View.VISIBLE);
        try {
            Thread.sleep(600); // 我的 takes a row's second tap only after 500 ms of real time
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        SettingTimeActivity settings = open(me.findViewById(R.id.rl_fdsj), SettingTimeActivity.class);
        // The outer pager's page 0 is the online settings; its fragment holds a second pager of
        // weekdays.
        Fragment online = ((VpCommonAdapter) ((ViewPager) settings.findViewById(R.id.vp)).getAdapter()).getItem(0);
        ViewPager weekdays = online.getView().findViewById(R.id.vp);
        waitFor(() -> weekdays.getAdapter() != null);
        return page(weekdays, 0);
    }

    private static List<String> mondayTimes(ApiServer server) {
        List<String> out = new ArrayList<>();
        // Keeps the online tutor entries for week 1 and flattens their time lists.
        server.times("13800000002").stream()
                .filter(t -> t.get("kind").getAsString().equals("tutor") && t.get("type").getAsInt() == 0 && t.get("week").getAsInt() == 1)
                .forEach(t -> t.getAsJsonArray("list").forEach(e -> out.add(e.getAsString())));
        return out;
    }

    private View application(MainActivty main) throws InterruptedException {
        View me = meTab(main);
        // Without this pause the open() tap could fall within the no-double-click window and be
        // ignored.
        Thread.sleep(BaseLazyFragment.NO_DOUBLE_CLICK_TIME); // 我的 ignores a second tap on a row within this time
        QualificationApplicationActivity screen = open(me.findViewById(R.id.rl_zzsq), QualificationApplicationActivity.class);
        // The activity hosts the application form as a fragment, so its view is found by fragment
        // type.
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CoachApplicationFragment).findFirst().orElseThrow().getView();
    }

    private static void pickImage(View page) throws Exception {
        RecyclerView grid = page.findViewById(R.id.fragment_consultationqualificationapplication_img_recyc);
        int before = grid.getAdapter().getItemCount();
        // The add-image cell is the grid's last child.
        tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.gridfootitemLayout));
        Activity activity = (Activity) grid.getContext();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Taking the same intent from the started-activity queue keeps later nextIntent() calls
        // from seeing the picker.
        assertEquals(picker, shadowOf(activity).getNextStartedActivity());
        File image = new File(activity.getCacheDir(), "certificate.png");
        // Any real image will do, so one is downloaded from the stub server into the cache dir and
        // delivered as a file Uri.
        try (InputStream in = new URL(TestApp.server().baseUrl() + "img/avatar_grey.png").openStream()) {
            Files.write(image.toPath(), in.readAllBytes());
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The grid has one more item only after the app has taken the picked image in.
        waitFor(() -> grid.getAdapter().getItemCount() == before + 1);
    }

    /** Another device logged in to the call service as that user, collecting "sender:text". */
    private static RtmClient peer(String mobile, List<String> received) throws Exception {
        // Only received messages matter here, so the other listener callbacks do nothing.
        RtmClient peer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "peer", new RtmClientListener() {
            @Override
            public void onConnectionStateChanged(int state, int reason) {
            }

            @Override
            public void onMessageReceived(RtmMessage message, String peerId) {
                received.add(peerId + ":" + message.getText());
            }

            @Override
            public void onTokenExpired() {
            }
        });
        // Logs in under the user's numeric id as a string, the id the coach's side sends the
        // invite to.
        peer.login(null, String.valueOf(TestApp.server().userId(mobile)), null);
        return peer;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // what it posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    private static Intent nextIntent() {
        Intent[] next = new Intent[1];
        // Polls until the app fires an intent; reading it removes it from the queue, so each
        // intent is taken once.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String nextName() {
        return nextIntent().getComponent().getClassName();
    }

    private static String nextName(View tapped) {
        tap(tapped);
        return nextName();
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private <T extends Activity> T open(View tapped, Class<T> type) {
        tap(tapped);
        return next(type);
    }

    private static View page(ViewPager pager, int index) {
        // Jumps without smooth scrolling so that the page is created straight away.
        pager.setCurrentItem(index, false);
        idle();
        // The adapter's fragment for that index is the one the pager shows, so its view is that
        // page.
        Fragment page = ((VpCommonAdapter) pager.getAdapter()).getItem(index);
        waitFor(() -> page.getView() != null);
        return page.getView();
    }

    private static int dayIndex(ViewPager days, String date) {
        VpCommonAdapter adapter = (VpCommonAdapter) days.getAdapter();
        for (int i = 0; ; i++) {
            // Matches a day page by its "key" date argument, the same value book() stores in
            // slot[0].
            if (date.equals(adapter.getItem(i).getArguments().getString("key"))) {
                return i;
            }
        }
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the view and lets the main looper run (ButterKnife's listeners ignore a tap until then). */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs the main looper for 20 ms of virtual time, enough for the posted work that follows
        // a tap or page change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static List<String> texts(View root) {
        // Runs the looper first so that pending view updates are seen in the collected texts.
        idle();
        List<String> out = new ArrayList<>();
        TestApp.texts(root, out);
        return out;
    }

    private static void waitText(View root, String text) {
        waitFor(() -> {
            idle();
            return find(root, text) != null;
        });
    }

    private static void shows(View root, String... texts) {
        waitFor(() -> texts(root).containsAll(List.of(texts)));
    }

    /** Waits until the counselors listed are exactly these. */
    private static void listed(View root, String... names) {
        waitFor(() -> {
            List<String> now = texts(root);
            // Keeps the two known names in a fixed order, so names must be passed in that order,
            // and any other texts on screen are ignored.
            return List.of("王老师", "赵老师").stream().filter(now::contains).collect(Collectors.toList()).equals(List.of(names));
        });
    }

    private static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static View find(View view, Predicate<View> wanted) {
        // An invisible view hides its whole subtree, so nothing a user could not see is ever
        // found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        // Depth-first in child order, returning the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // The text view is often inside a clickable row, so the search climbs to the nearest
        // ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static View row(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs to the list item that is a direct child of the RecyclerView, so the item's other
        // views can be found from it.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void coachAndCounselorCentresComeBackWhenRecreatedShowFailedLoadsAndDropAnswersOnceClosed() throws Exception {
        TestApp.loggedIn("13800000001");
        start(CoachByInstructorActivity.class, null);
        // start() has just added this controller, so it is the last one in opened.
        ActivityController<?> coach = opened.get(opened.size() - 1);
        shows(decor(coach.get()), "线上辅导: 是");
        coach.recreate();
        shows(decor(coach.get()), "线上辅导: 是");
        TestApp.loggedIn("13800000003");
        start(CounselorByCounselorrActivity.class, null);
        ActivityController<?> counselor = opened.get(opened.size() - 1);
        shows(decor(counselor.get()), "线上咨询: 是");
        counselor.recreate();
        shows(decor(counselor.get()), "线上咨询: 是");

        // a failed first load shows the empty list; a pull retries, a failed pull ends and keeps the rows
        TestApp.offline();
        View online = page(start(CounselorByCounselorrActivity.class, null).findViewById(R.id.svp), 0);
        waitForToast("✕ 访问服务器异常");
        assertEquals(View.GONE, online.findViewById(R.id.rl_loading).getVisibility());
        assertEquals(View.VISIBLE, online.findViewById(R.id.rl_content).getVisibility());
        com.scwang.smartrefresh.layout.SmartRefreshLayout srf = online.findViewById(R.id.srf);
        TestApp.server();
        // autoRefresh() returns true when a refresh actually starts, which proves the failed load
        // left the layout able to pull again.
        assertTrue(srf.autoRefresh());
        waitText(online, "王老师");
        TestApp.offline();
        ShadowToast.reset();
        assertTrue(srf.autoRefresh());
        waitForToast("✕ 访问服务器异常");
        assertNotNull(find(online, "王老师"));
        TestApp.server();
        assertTrue(srf.autoRefresh());

        // both pages' requests, answered after the screen has closed, touch it no more
        for (Class<? extends Activity> type : List.of(CoachByInstructorActivity.class, CounselorByCounselorrActivity.class)) {
            // The socket is bound but never accepts, so connections sit unanswered in its backlog;
            // the requests stay pending until the try block closes the socket, after the screen is
            // already destroyed.
            try (java.net.ServerSocket held = new java.net.ServerSocket(0)) {
                System.setProperty("api.base.url", "http://127.0.0.1:" + held.getLocalPort() + "/");
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
                ((ViewPager) screen.get().findViewById(R.id.svp)).setCurrentItem(1, false);
                idle();
                screen.pause().stop().destroy();
                ShadowToast.reset();
            }
            TestApp.settle();
            // settle lets the failed requests finish; no toast means the closed screen ignored
            // their answers.
            assertNull(ShadowToast.getLatestToast());
        }
    }

    @Test
    public void counselorDotsShowConsultingAndFailedSearchLessonsAndProfileKeepTheScreenUsable() {
        ConsultByUserActivity search = open(recommended(home("13800000001")).findViewById(R.id.tv_zx), ConsultByUserActivity.class);
        View screen = decor(search);
        listed(screen, "王老师", "赵老师");
        View wang = row(screen, "王老师");
        assertTrue(HomeJobsTest.shows(wang.findViewById(R.id.lv_yy_online), R.drawable.point_select));
        assertTrue(HomeJobsTest.shows(wang.findViewById(R.id.lv_yy_underline), R.drawable.point_select));

        TestApp.offline();
        // Counting toasts instead of matching text checks that a new failure toast appeared.
        int toasts = ShadowToast.shownToastCount();
        tap(search.findViewById(R.id.tv_search));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        listed(screen, "王老师", "赵老师");
        com.scwang.smartrefresh.layout.SmartRefreshLayout srf = search.findViewById(R.id.srf);
        srf.autoRefresh();
        waitFor(() -> ShadowToast.shownToastCount() > toasts + 1);
        TestApp.server();
        assertTrue(srf.autoRefresh());

        TestApp.offline();
        LessonListActivity lessons = start(LessonListActivity.class, null);
        waitFor(() -> lessons.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, lessons.findViewById(R.id.rl_content).getVisibility());
        TestApp.server();
        com.scwang.smartrefresh.layout.SmartRefreshLayout pull = lessons.findViewById(R.id.srf);
        assertTrue(pull.autoRefresh());
        waitText(decor(lessons), "如何陪伴孩子度过青春期");
        TestApp.offline();
        int failed = ShadowToast.shownToastCount();
        pull.autoRefresh();
        waitFor(() -> ShadowToast.shownToastCount() > failed);
        TestApp.server();
        assertTrue(pull.autoRefresh());

        TestApp.offline();
        // Opens the counselor profile directly, with id 3 and type 2, while the server is
        // unreachable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("id", 3).putExtra("type", 2);
        UserDetailActivity profile = start(UserDetailActivity.class, intent);
        waitFor(() -> profile.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rl_content).getVisibility());
        TestApp.server();
    }

    @Test
    public void aRecycledTimeSlotRowTakesTheLookOfItsOwnSlot() {
        List<com.evretec.common.bean.OrderTimeBean.ListBean> slots = new ArrayList<>();
        // Gson reads these single-quoted, unquoted-key objects leniently; only the middle slot is
        // used.
        for (String slot : new String[] {"{time:'09:00-10:00'}", "{time:'10:00-11:00',is_used:1}", "{time:'11:00-12:00'}"}) {
            slots.add(new com.google.gson.Gson().fromJson(slot, com.evretec.common.bean.OrderTimeBean.ListBean.class));
        }
        com.free.readbook.home.adapter.UserSelectTimeAdapter adapter = new com.free.readbook.home.adapter.UserSelectTimeAdapter(slots);
        com.chad.library.adapter.base.BaseViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        TextView time = row.getView(R.id.tv_time);
        adapter.setSelect(0);
        adapter.bindViewHolder(row, 0);
        assertTrue(time.isSelected());
        adapter.bindViewHolder(row, 1);
        assertFalse(time.isSelected());
        adapter.bindViewHolder(row, 2);
        // The third slot follows the used one, so its dark text colour and its non-plain
        // background show that the used look was reset.
        assertEquals(0xFF333333, time.getCurrentTextColor());
        assertFalse(time.getBackground() instanceof android.graphics.drawable.ColorDrawable);
    }

    @Test
    public void coachMaterialsTellOfAFailedFirstLoadAndAPullLoadsThem() {
        TestApp.loggedIn("13800000001");
        TestApp.offline();
        CounselorCategoryActivity materials = Robolectric.buildActivity(CounselorCategoryActivity.class).setup().get();
        waitForToast("✕ 访问服务器异常");
        assertEquals(View.GONE, materials.findViewById(R.id.rl_loading).getVisibility());
        TestApp.server();
        assertTrue(((com.scwang.smartrefresh.layout.SmartRefreshLayout) materials.findViewById(R.id.srf)).autoRefresh());
        waitText(decor(materials), "辅导师入门手册");
    }
}

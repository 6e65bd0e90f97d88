package com.free.readbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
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
import com.free.readbook.home.activity.CoachByInstructorActivity;
import com.free.readbook.home.activity.CoachByUserActivity;
import com.free.readbook.home.activity.ConsultByInstructorActivity;
import com.free.readbook.home.activity.ConsultByUserActivity;
import com.free.readbook.home.activity.CounselorByCounselorrActivity;
import com.free.readbook.home.activity.DetailsMainActivity;
import com.free.readbook.home.activity.LessonListActivity;
import com.free.readbook.home.activity.PayDetailsActivity;
import com.free.readbook.home.activity.PayResActivity;
import com.free.readbook.home.activity.SelectTimeActivity;
import com.free.readbook.home.activity.UserDetailActivity;
import com.free.readbook.home.framgent.NewRecommendFragment;
import com.free.readbook.main.activity.LoginActivity;
import com.free.readbook.main.activity.MainActivty;
import com.free.readbook.main.fragment.HomeFragment;
import com.free.readbook.main.fragment.MeFragment;
import com.free.readbook.me.activity.CoachNoUserActivity;
import com.free.readbook.me.activity.CoachUserActivity;
import com.free.readbook.me.activity.ConsultUserActivity;
import com.free.readbook.me.activity.CounselorCategoryActivity;
import com.free.readbook.me.activity.NewConsultNoUserActivity;
import com.free.readbook.me.activity.QualificationApplicationActivity;
import com.free.readbook.me.activity.SettingTimeActivity;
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
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // ButterKnife's click listeners take taps again only once the main looper has run.
        idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        MyApp.the().getChatManager().getRtmClient().logout(null);
    }

    // ---- lectures and materials ----

    @Test
    public void lecturesOpenForVipsAndSigningUpMakesAnOrderAndOpensItsPayScreen() throws Exception {
        ApiServer server = TestApp.server();
        String mobile = newUser();
        MainActivty main = home(mobile);
        tap(homeView(main).findViewById(R.id.tv_kc));
        TestApp.waitForToast("抱歉，您还不是VIP,不能进行查看！");

        server.grantVip(mobile, 30);
        tap(homeView(main).findViewById(R.id.tv_kc));
        LessonListActivity lessons = next(main, LessonListActivity.class);
        View list = decor(lessons);
        waitText(list, "如何陪伴孩子度过青春期");
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("课 程", "赵老师", "50.00", "0/30", "北京市朝阳区建国路4号报告厅", "刘老师")));
        click(list, "立即报名");
        PayDetailsActivity pay = next(lessons, PayDetailsActivity.class);
        assertEquals("3", pay.getIntent().getStringExtra("type"));
        JsonObject order = server.orders(mobile).get(0);
        assertEquals(pay.getIntent().getStringExtra("oderId"), order.get("id").getAsString());
        assertEquals(3, order.get("type").getAsInt());
        assertEquals(1, order.get("course_id").getAsInt());
        waitText(decor(pay), "购买课程");
    }

    @Test
    public void coachMaterialsRowShowsForCoachesAndListsTheCategory() {
        MainActivty counselor = home("13800000003");
        View me = meTab(counselor);
        TestApp.waitFor(() -> me.findViewById(R.id.rl_zxsj).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, me.findViewById(R.id.rl_fds).getVisibility());

        MainActivty coach = home("13800000001");
        View coachMe = meTab(coach);
        TestApp.waitFor(() -> coachMe.findViewById(R.id.rl_fds).getVisibility() == View.VISIBLE);
        tap(coachMe.findViewById(R.id.rl_fds));
        CounselorCategoryActivity materials = next(coach, CounselorCategoryActivity.class);
        waitText(decor(materials), "辅导师入门手册");
        assertFalse(texts(decor(materials)).contains("倾听孩子的第一步"));
        click(decor(materials), "辅导师入门手册");
        assertEquals(DetailsMainActivity.class.getName(), nextName(materials));
    }

    // ---- entering the areas ----

    @Test
    public void coachAndCounselorButtonsRouteByVipAndRole() throws Exception {
        MainActivty counselor = home("13800000003");
        View home = homeView(counselor);
        tap(home.findViewById(R.id.tv_fd));
        assertEquals(CoachByUserActivity.class.getName(), nextName(counselor));
        tap(home.findViewById(R.id.tv_zx));
        assertEquals(ConsultByInstructorActivity.class.getName(), nextName(counselor));
        View recommended = recommended(counselor);
        tap(recommended.findViewById(R.id.tv_zx));
        assertEquals(CounselorByCounselorrActivity.class.getName(), nextName(counselor));
        tap(recommended.findViewById(R.id.tv_fd));
        assertEquals(CoachByUserActivity.class.getName(), nextName(counselor));

        MainActivty coach = home("13800000001");
        tap(homeView(coach).findViewById(R.id.tv_fd));
        assertEquals(CoachByInstructorActivity.class.getName(), nextName(coach));
        tap(recommended(coach).findViewById(R.id.tv_zx));
        assertEquals(ConsultByUserActivity.class.getName(), nextName(coach));

        MainActivty plain = home(newUser());
        tap(recommended(plain).findViewById(R.id.tv_fd));
        TestApp.waitForToast("抱歉，您还不是VIP,不能进行查看！");
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    // ---- users: coaches, counselors, profiles ----

    @Test
    public void usersSeeBookableCoachesWithBookingButtonsByTheCoachFlags() {
        MainActivty main = home("13800000003");
        CoachByUserActivity coaches = coaches(main);
        View zhang = row(decor(coaches), "张老师");
        View li = row(decor(coaches), "李老师");
        assertTrue(texts(zhang).containsAll(List.of("女", "35岁", "家庭教育指导师", "北京市海淀区中关村大街1号")));
        assertTrue(zhang.findViewById(R.id.tv_choose_time).isEnabled());
        assertTrue(zhang.findViewById(R.id.tv_commit).isEnabled());
        assertTrue(li.findViewById(R.id.tv_choose_time).isEnabled());
        assertFalse(li.findViewById(R.id.tv_commit).isEnabled());

        tap(zhang.findViewById(R.id.tv_choose_time));
        Intent online = nextIntent(coaches);
        assertEquals(SelectTimeActivity.class.getName(), online.getComponent().getClassName());
        assertEquals(0, online.getIntExtra("type", -1));
        assertEquals(1, online.getIntExtra("id", -1));
        tap(zhang.findViewById(R.id.tv_commit));
        assertEquals(1, nextIntent(coaches).getIntExtra("type", -1));
        tap(li.findViewById(R.id.ll_top));
        Intent profile = nextIntent(coaches);
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, profile.getIntExtra("id", -1));
        assertTrue(profile.getBooleanExtra("isOnline", false));
        assertFalse(profile.getBooleanExtra("isOffline", true));
    }

    @Test
    public void counselorSearchFiltersByNameSexAndCityAndClearResetsTheFilters() {
        MainActivty main = home("13800000001");
        tap(recommended(main).findViewById(R.id.tv_zx));
        ConsultByUserActivity search = next(main, ConsultByUserActivity.class);
        View screen = decor(search);
        waitText(screen, "王老师");
        assertNotNull(find(screen, "赵老师"));

        ((CommonEditText) search.findViewById(R.id.et_tel)).setText("王");
        tap(search.findViewById(R.id.tv_search));
        TestApp.waitFor(() -> find(screen, "赵老师") == null);
        assertNotNull(find(screen, "王老师"));

        tap(search.findViewById(R.id.tv_clear));
        assertEquals("", ((CommonEditText) search.findViewById(R.id.et_tel)).getText().toString());
        tap(search.findViewById(R.id.ll_choose_sex));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_boby));
        assertEquals("男", ((TextView) search.findViewById(R.id.tv_sex)).getText().toString());
        tap(search.findViewById(R.id.tv_search));
        TestApp.waitFor(() -> find(screen, "王老师") == null);
        assertNotNull(find(screen, "赵老师"));

        tap(search.findViewById(R.id.tv_clear));
        assertEquals("全部", ((TextView) search.findViewById(R.id.tv_sex)).getText().toString());
        tap(search.findViewById(R.id.tv_address));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(List.of(wheels.get(0).getDisplayedValues()).indexOf("广东省"));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("广东省-广州市", ((TextView) search.findViewById(R.id.tv_address)).getText().toString());
        tap(search.findViewById(R.id.tv_search));
        TestApp.waitFor(() -> find(screen, "赵老师") == null && find(screen, "王老师") != null);

        tap(search.findViewById(R.id.tv_clear));
        assertEquals("点击选择", ((TextView) search.findViewById(R.id.tv_address)).getText().toString());
        tap(search.findViewById(R.id.tv_search));
        TestApp.waitFor(() -> find(screen, "赵老师") != null && find(screen, "王老师") != null);
    }

    @Test
    public void profilesShowDetailsAndVideosAndRefuseBookingsTheFlagsDisable() {
        MainActivty main = home("13800000003");
        CoachByUserActivity coaches = coaches(main);
        tap(row(decor(coaches), "李老师").findViewById(R.id.ll_top));
        UserDetailActivity profile = next(coaches, UserDetailActivity.class);
        View screen = decor(profile);
        waitText(screen, "高级教师");
        waitText(screen, "作业不拖拉的小技巧");
        assertTrue(texts(screen).containsAll(List.of("李老师", "学习方法、时间管理", "上海市徐汇区漕溪北路2号")));
        tap(profile.findViewById(R.id.tv_offline));
        TestApp.waitForToast("暂时不能线下预约");
        tap(profile.findViewById(R.id.tv_online));
        Intent online = nextIntent(profile);
        assertEquals(0, online.getIntExtra("type", -1));
        assertEquals(2, online.getIntExtra("id", -1));

        MainActivty coach = home("13800000001");
        tap(recommended(coach).findViewById(R.id.tv_zx));
        ConsultByUserActivity counselors = next(coach, ConsultByUserActivity.class);
        waitText(decor(counselors), "赵老师");
        tap(row(decor(counselors), "赵老师").findViewById(R.id.ll_top));
        UserDetailActivity zhao = next(counselors, UserDetailActivity.class);
        waitText(decor(zhao), "心理咨询师、家庭教育指导师");
        assertEquals(View.GONE, zhao.findViewById(R.id.tv_attention).getVisibility());
        tap(zhao.findViewById(R.id.tv_online));
        Intent consult = nextIntent(zhao);
        assertEquals(2, consult.getIntExtra("type", -1));
        assertEquals(4, consult.getIntExtra("id", -1));
        tap(zhao.findViewById(R.id.tv_offline));
        TestApp.waitForToast("暂时不能线下预约");
    }

    // ---- booking ----

    @Test
    public void bookingASlotMakesAnOrderOpensThePayScreenAndTakesTheSlot() {
        ApiServer server = TestApp.server();
        MainActivty main = home("13800000003");
        CoachByUserActivity coaches = coaches(main);
        tap(row(decor(coaches), "张老师").findViewById(R.id.tv_choose_time));
        SelectTimeActivity select = next(coaches, SelectTimeActivity.class);
        ViewPager days = select.findViewById(R.id.vp);
        TestApp.waitFor(() -> days.getAdapter() != null);
        assertEquals(7, days.getAdapter().getCount());
        assertNotNull(find(decor(select), LocalDate.now().plusDays(1).toString()));
        tap(page(days, 0).findViewById(R.id.tv_order));
        TestApp.waitForToast("请先选择预约时间");

        String[] slot = new String[2];
        PayDetailsActivity pay = book(select, slot);
        assertEquals("1", pay.getIntent().getStringExtra("type"));
        long start = LocalDateTime.parse(slot[0] + "T" + slot[1].substring(0, 5)).atZone(ZoneId.systemDefault()).toEpochSecond();
        JsonObject booking = booking(server, "13800000003", start);
        assertEquals(1, booking.get("server_id").getAsInt());
        assertEquals(0, booking.get("type").getAsInt());
        assertEquals(pay.getIntent().getStringExtra("oderId"), booking.get("order_id").getAsString());

        tap(row(decor(coaches), "张老师").findViewById(R.id.tv_choose_time));
        SelectTimeActivity again = next(coaches, SelectTimeActivity.class);
        ViewPager days2 = again.findViewById(R.id.vp);
        TestApp.waitFor(() -> days2.getAdapter() != null);
        View page = page(days2, dayIndex(days2, slot[0]));
        waitText(page, slot[1] + "\n不可预约");
        ShadowToast.reset();
        click(page, slot[1] + "\n不可预约");
        tap(page.findViewById(R.id.tv_order));
        TestApp.waitForToast("请先选择预约时间");
    }

    @Test
    public void coachCentreAndCoachingBookingsListThePaidBookingOnBothSides() throws Exception {
        ApiServer server = TestApp.server();
        server.grantPoints("13800000003", 1000);
        MainActivty user = home("13800000003");
        CoachByUserActivity coaches = coaches(user);
        tap(row(decor(coaches), "张老师").findViewById(R.id.tv_choose_time));
        String[] slot = new String[2];
        PayDetailsActivity pay = book(next(coaches, SelectTimeActivity.class), slot);
        payByPoints(server, "13800000003", pay);
        String when = slot[0] + " " + slot[1].substring(0, 5);

        tap(meTab(user).findViewById(R.id.rl_fdyy));
        CoachUserActivity mine = next(user, CoachUserActivity.class);
        waitText(decor(mine), when);
        View booked = row(decor(mine), when);
        assertNotNull(find(booked, "张老师"));
        assertEquals(View.VISIBLE, booked.findViewById(R.id.ll_bottom).getVisibility());

        List<String> received = new CopyOnWriteArrayList<>();
        RtmClient peer = peer("13800000003", received);
        MainActivty coach = home("13800000001");
        tap(homeView(coach).findViewById(R.id.tv_fd));
        CoachByInstructorActivity centre = next(coach, CoachByInstructorActivity.class);
        waitText(decor(centre), when);
        assertTrue(texts(decor(centre)).containsAll(List.of("辅 导 师", "线上辅导: 是", "线下辅导: 是", "推荐辅导师: 是")));
        View student = row(decor(centre), when);
        assertNotNull(find(student, "王老师"));
        tap(student.findViewById(R.id.bt_video));
        String room = String.valueOf(booking(server, "13800000003", start(slot)).get("room_id").getAsInt());
        TestApp.waitFor(() -> received.contains("1:InitiatorVideo," + room + ",1"));
        peer.logout(null);

        tap(meTab(coach).findViewById(R.id.rl_fdyy));
        CoachNoUserActivity served = next(coach, CoachNoUserActivity.class);
        waitText(decor(served), when);
        View client = row(decor(served), when);
        assertNotNull(find(client, "王老师"));
        assertEquals("男", ((TextView) client.findViewById(R.id.tv_baby_sex)).getText().toString());
    }

    @Test
    public void counselorCentreAndConsultingBookingsListThePaidBookingOnBothSides() throws Exception {
        ApiServer server = TestApp.server();
        server.grantPoints("13800000001", 1000);
        MainActivty user = home("13800000001");
        tap(recommended(user).findViewById(R.id.tv_zx));
        ConsultByUserActivity counselors = next(user, ConsultByUserActivity.class);
        waitText(decor(counselors), "王老师");
        tap(row(decor(counselors), "王老师").findViewById(R.id.tv_choose_time));
        String[] slot = new String[2];
        PayDetailsActivity pay = book(next(counselors, SelectTimeActivity.class), slot);
        assertEquals("2", pay.getIntent().getStringExtra("type"));
        payByPoints(server, "13800000001", pay);
        String when = slot[0] + " " + slot[1].substring(0, 5);

        tap(meTab(user).findViewById(R.id.rl_zxyy));
        ConsultUserActivity mine = next(user, ConsultUserActivity.class);
        waitText(decor(mine), when);
        View booked = row(decor(mine), when);
        assertNotNull(find(booked, "王老师"));
        assertEquals(View.VISIBLE, booked.findViewById(R.id.ll_bottom).getVisibility());

        MainActivty counselor = home("13800000003");
        tap(recommended(counselor).findViewById(R.id.tv_zx));
        CounselorByCounselorrActivity centre = next(counselor, CounselorByCounselorrActivity.class);
        waitText(decor(centre), when);
        assertTrue(texts(decor(centre)).containsAll(List.of("咨 询 师", "线上咨询: 是", "推荐咨询师: 是")));
        View client = row(decor(centre), when);
        assertNotNull(find(client, "张老师"));
        assertEquals("男", ((TextView) client.findViewById(R.id.tv_baby_sex)).getText().toString());

        tap(meTab(counselor).findViewById(R.id.rl_zxyy));
        NewConsultNoUserActivity served = next(counselor, NewConsultNoUserActivity.class);
        waitText(decor(served), when);
        View row = row(decor(served), when);
        assertNotNull(find(row, "张老师"));
        assertEquals("男", ((TextView) row.findViewById(R.id.tv_baby_sex)).getText().toString());
    }

    @Test
    public void availableTimesAreSavedPerWeekdayReadBackAndOfferedToUsers() {
        ApiServer server = TestApp.server();
        MainActivty coach = home("13800000002");
        View monday = mondayOnline(coach);
        waitText(monday, "19:00-20:00\n可预约");
        assertNotNull(find(monday, "20:00-21:00\n可预约"));
        click(monday, "08:00-09:00\n不可预约");
        waitText(monday, "08:00-09:00\n可预约");
        TestApp.waitFor(() -> mondayTimes(server).contains("08:00-09:00"));
        assertTrue(mondayTimes(server).containsAll(List.of("19:00-20:00", "20:00-21:00")));
        waitText(mondayOnline(coach), "08:00-09:00\n可预约");

        MainActivty user = home("13800000003");
        CoachByUserActivity coaches = coaches(user);
        tap(row(decor(coaches), "李老师").findViewById(R.id.tv_choose_time));
        SelectTimeActivity select = next(coaches, SelectTimeActivity.class);
        ViewPager days = select.findViewById(R.id.vp);
        TestApp.waitFor(() -> days.getAdapter() != null);
        LocalDate nextMonday = LocalDate.now().plusDays(1);
        while (nextMonday.getDayOfWeek() != DayOfWeek.MONDAY) {
            nextMonday = nextMonday.plusDays(1);
        }
        View page = page(days, dayIndex(days, nextMonday.toString()));
        waitText(page, "08:00-09:00\n可预约");

        MainActivty again = home("13800000002");
        click(mondayOnline(again), "08:00-09:00\n可预约");
        TestApp.waitFor(() -> !mondayTimes(server).contains("08:00-09:00"));
    }

    @Test
    public void qualificationApplicationGoesFromSubmittedThroughRejectedToApprovedAndGivesTheRole() throws Exception {
        ApiServer server = TestApp.server();
        String mobile = newUser();
        MainActivty main = home(mobile);
        View page = application(main);
        TextView commit = page.findViewById(R.id.fragment_consultationqualificationapplication_commit);
        TestApp.waitFor(() -> "提交".equals(commit.getText().toString()));
        tap(page.findViewById(R.id.lv_img));
        assertTrue(commit.isEnabled());
        tap(commit);
        TestApp.waitForToast("审核图片不能为空！");

        pickImage(page);
        ((EditText) page.findViewById(R.id.fragment_consultationqualificationapplication_edi)).setText("十年家庭教育经验");
        tap(commit);
        TestApp.waitForToast("提交成功!");
        JsonObject sent = server.applications(mobile).get(0);
        assertEquals("2", sent.get("role").getAsString());
        assertEquals(2, sent.get("status").getAsInt());
        assertEquals("十年家庭教育经验", sent.get("requement").getAsString());
        assertEquals(1, sent.get("imgs").getAsString().split(",").length);

        View reviewing = application(main);
        waitText(reviewing, "审核中");
        assertNotNull(find(reviewing, "补充上传资料"));
        assertNotNull(find(reviewing, "十年家庭教育经验"));

        assertTrue(server.rejectApplication(mobile, "2", "证书不清晰"));
        View rejected = application(main);
        waitText(rejected, "未通过审核,原因:证书不清晰");
        TextView again = rejected.findViewById(R.id.fragment_consultationqualificationapplication_commit);
        assertEquals("重新提交", again.getText().toString());
        pickImage(rejected);
        ShadowToast.reset();
        tap(again);
        TestApp.waitForToast("提交成功!");

        assertTrue(server.approveApplication(mobile, "2"));
        waitText(application(main), "已通过审核");
        assertTrue(server.isCoach(mobile));
        View me = meTab(home(mobile));
        TestApp.waitFor(() -> me.findViewById(R.id.rl_fdsj).getVisibility() == View.VISIBLE);
    }

    // ---- steps ----

    /** A new registered user (not VIP, no role). */
    private static String newUser() {
        ApiServer server = TestApp.server();
        String mobile = String.format("139%08d", (System.currentTimeMillis() * 10 + SEQ.incrementAndGet()) % 100_000_000);
        DsServiceApi.getInstance().getTestCode(mobile, "reg").toBlocking().first();
        DsServiceApi.getInstance().toRegister(mobile, "123456", server.smsCode(mobile, "reg")).toBlocking().first();
        return mobile;
    }

    /** The app's start for a saved login: the launcher logs in to the call service and opens the tabs. */
    private MainActivty home(String mobile) {
        MyApp.the().getChatManager().getRtmClient().logout(null);
        TestApp.loggedIn(mobile);
        LoginActivity launcher = start(LoginActivity.class, null);
        MainActivty main = next(launcher, MainActivty.class);
        TestApp.settle();
        return main;
    }

    private static View homeView(MainActivty main) {
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG).getView();
    }

    /** The recommended page: the first page of the home tab, there once the categories are in. */
    private static View recommended(MainActivty main) {
        Fragment[] found = new Fragment[1];
        TestApp.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof NewRecommendFragment && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    private static View meTab(MainActivty main) {
        tap(((ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(2).findViewById(R.id.ll_out));
        TestApp.settle();
        return main.getSupportFragmentManager().findFragmentByTag(MeFragment.TAG).getView();
    }

    private CoachByUserActivity coaches(MainActivty main) {
        tap(homeView(main).findViewById(R.id.tv_fd));
        CoachByUserActivity coaches = next(main, CoachByUserActivity.class);
        waitText(decor(coaches), "李老师");
        return coaches;
    }

    /** Books the first free slot from tomorrow on; slot gets its date and time. */
    private PayDetailsActivity book(SelectTimeActivity select, String[] slot) {
        ViewPager days = select.findViewById(R.id.vp);
        TestApp.waitFor(() -> days.getAdapter() != null);
        for (int p = 1; p < days.getAdapter().getCount(); p++) {
            View page = page(days, p);
            TestApp.waitFor(() -> ((RecyclerView) page.findViewById(R.id.rv)).getChildCount() > 0);
            TextView free = findEnding(page, "\n可预约");
            if (free != null) {
                slot[0] = ((VpCommonAdapter) days.getAdapter()).getItem(p).getArguments().getString("key");
                slot[1] = free.getText().toString().split("\n")[0];
                click(page, free.getText().toString());
                tap(page.findViewById(R.id.tv_order));
                return next(select, PayDetailsActivity.class);
            }
        }
        fail("no free slot");
        return null;
    }

    private void payByPoints(ApiServer server, String mobile, PayDetailsActivity pay) {
        TestApp.waitFor(() -> ((TextView) pay.findViewById(R.id.tv_pay_total)).getText().toString().startsWith("￥"));
        tap(pay.findViewById(R.id.tv_pay));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        String id = pay.getIntent().getStringExtra("oderId");
        TestApp.waitFor(() -> server.orders(mobile).stream().anyMatch(o -> o.get("id").getAsString().equals(id) && o.get("state").getAsInt() == 1));
        assertEquals(PayResActivity.class.getName(), nextName(pay));
    }

    private static long start(String[] slot) {
        return LocalDateTime.parse(slot[0] + "T" + slot[1].substring(0, 5)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static JsonObject booking(ApiServer server, String mobile, long start) {
        return server.bookings(mobile).stream().filter(b -> b.get("subscribe_time").getAsLong() == start).findFirst().orElseThrow();
    }

    /** The online page of the coach's time settings, on its first weekday tab (周一). */
    private View mondayOnline(MainActivty coach) {
        View me = meTab(coach);
        TestApp.waitFor(() -> me.findViewById(R.id.rl_fdsj).getVisibility() == View.VISIBLE);
        tap(me.findViewById(R.id.rl_fdsj));
        SettingTimeActivity settings = next(coach, SettingTimeActivity.class);
        Fragment online = ((VpCommonAdapter) ((ViewPager) settings.findViewById(R.id.vp)).getAdapter()).getItem(0);
        ViewPager weekdays = online.getView().findViewById(R.id.vp);
        TestApp.waitFor(() -> weekdays.getAdapter() != null);
        return page(weekdays, 0);
    }

    private static List<String> mondayTimes(ApiServer server) {
        List<String> out = new ArrayList<>();
        server.times("13800000002").stream()
                .filter(t -> t.get("kind").getAsString().equals("tutor") && t.get("type").getAsInt() == 0 && t.get("week").getAsInt() == 1)
                .forEach(t -> t.getAsJsonArray("list").forEach(e -> out.add(e.getAsString())));
        return out;
    }

    /** The coach application page of 我的 → 资质申请. */
    private View application(MainActivty main) throws InterruptedException {
        View me = meTab(main);
        // 我的 ignores a second tap on a row within this time.
        Thread.sleep(BaseLazyFragment.NO_DOUBLE_CLICK_TIME);
        tap(me.findViewById(R.id.rl_zzsq));
        QualificationApplicationActivity screen = next(main, QualificationApplicationActivity.class);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CoachApplicationFragment) {
                return f.getView();
            }
        }
        fail("no coach application page");
        return null;
    }

    /** Taps the add cell, answers the picker with an image file and waits for its upload. */
    private static void pickImage(View page) throws Exception {
        RecyclerView grid = page.findViewById(R.id.fragment_consultationqualificationapplication_img_recyc);
        int before = grid.getAdapter().getItemCount();
        tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.gridfootitemLayout));
        Activity activity = (Activity) grid.getContext();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(picker, shadowOf(activity).getNextStartedActivity());
        File image = new File(activity.getCacheDir(), "certificate.png");
        try (InputStream in = new URL(TestApp.server().baseUrl() + "img/avatar_grey.png").openStream()) {
            Files.write(image.toPath(), in.readAllBytes());
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() == before + 1);
    }

    private static RtmClient peer(String mobile, List<String> received) throws Exception {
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
        peer.login(null, String.valueOf(TestApp.server().userId(mobile)), null);
        return peer;
    }

    // ---- screens ----

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Intent nextIntent(Activity from) {
        Intent[] next = new Intent[1];
        TestApp.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String nextName(Activity from) {
        return nextIntent(from).getComponent().getClassName();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = start(type, intent);
        idle();
        return activity;
    }

    /** A page of a pager, made the shown one. */
    private static View page(ViewPager pager, int index) {
        pager.setCurrentItem(index, false);
        idle();
        Fragment page = ((VpCommonAdapter) pager.getAdapter()).getItem(index);
        TestApp.waitFor(() -> page.getView() != null);
        return page.getView();
    }

    private static int dayIndex(ViewPager days, String date) {
        VpCommonAdapter adapter = (VpCommonAdapter) days.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (date.equals(adapter.getItem(i).getArguments().getString("key"))) {
                return i;
            }
        }
        fail("no tab for " + date);
        return -1;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static List<String> texts(View root) {
        idle();
        List<String> out = new ArrayList<>();
        TestApp.texts(root, out);
        return out;
    }

    private static void waitText(View root, String text) {
        TestApp.waitFor(() -> {
            idle();
            return find(root, text) != null;
        });
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findEnding(View view, String end) {
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(end)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findEnding(((ViewGroup) view).getChildAt(i), end);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps what shows the text: the view itself or the nearest enclosing view that handles taps. */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

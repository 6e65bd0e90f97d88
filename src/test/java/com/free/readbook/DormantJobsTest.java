/*
 * Drives screens that no other screen opens under Robolectric, against the test HTTP server. Each
 * test either builds the activity directly or puts a fragment into a bare FragmentActivity through
 * host(), waits for the asynchronous rows, clicks through with find, clickText and click, and
 * checks the texts under the decor view. setUp logs in the coach number before every test, so the
 * counselor tests switch accounts with another loggedIn call. Failures are provoked with
 * TestApp.offline, and the tests go back to a working server by calling TestApp.server again.
 * bookCounselorAsCoach and post call the server's API directly, outside the app, to prepare a paid
 * booking.
 */
package com.free.readbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.find.activity.BannerDetailsActivity;
import com.free.readbook.find.activity.FindWebDetailsActivity;
import com.free.readbook.home.activity.DetailsMainActivity;
import com.free.readbook.home.activity.FreeListActivity;
import com.free.readbook.home.activity.TabTypeListActivity;
import com.free.readbook.home.framgent.RecommendFragment;
import com.free.readbook.main.fragment.FindFragment;
import com.free.readbook.home.activity.ConsultByInstructorActivity;
import com.free.readbook.home.activity.FullVideoActivity;
import com.free.readbook.me.activity.ConsultNoUserActivity;
import com.free.readbook.me.activity.ConsultTimeActivity;
import com.free.readbook.me.activity.MyAccountActivity;
import com.free.readbook.me.activity.MySubscribeActivity;
import com.free.readbook.view.MyVideo2;
import com.evretec.common.base.BusInfo;
import com.evretec.common.bean.MeInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.jzvd.Jzvd;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screens nothing in the app opens (J29, J36's counselor shell, J41, J61): started as their code
 * expects, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DormantJobsTest {

    /**
     * Every test starts from the running server with the coach account logged in.
     */
    @Before
    public void setUp() {
        TestApp.server();
        TestApp.loggedIn("13800000001");
    }

    /**
     * TestApp.quiet runs after each test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        TestApp.quiet();
    }

    /**
     * A 2000dp-high screen lets the lower floors lay out. find only sees views that exist and are
     * VISIBLE, so floors below a normal screen height would not be found.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void oldHomePageShowsFreeRecommendedAndFloorsAndOpensTheirLists() {
        FragmentActivity host = host(new RecommendFragment());
        View root = host.getWindow().getDecorView();
        // The fragment's data arrives asynchronously, so a floor title is awaited before anything
        // is read.
        waitForText(root, "亲子沟通");
        List<String> texts = texts(root);
        assertTrue(texts.toString(), texts.contains("编辑推荐的内容"));
        assertTrue(texts.contains("孩子发脾气怎么办"));
        assertTrue(texts.contains("倾听孩子的第一步"));

        // "全部" above the free row opens the free list
        click(root.findViewById(R.id.ll_all));
        // TestApp.next is taken to return the FreeListActivity that this click started; the next
        // line's text proves its list has loaded.
        FreeListActivity free = TestApp.next(host, FreeListActivity.class);
        View freeRoot = free.getWindow().getDecorView();
        waitForText(freeRoot, "二十分钟专注法");
        assertTrue(texts(freeRoot).contains("免费体验"));
        clickText(freeRoot, "二十分钟专注法");
        TestApp.next(free, DetailsMainActivity.class);

        // a floor's "全部" checks VIP, then opens that category's list
        View floorTitle = find(root, "学习习惯");
        // Every floor has its own ll_all, and root.findViewById returns only the first one (the
        // free row's, used above). So this floor's button is looked up under the title's parent.
        click(((View) floorTitle.getParent()).findViewById(R.id.ll_all));
        // The VIP check is a request, so the test waits for the start of TabTypeListActivity
        // instead of expecting it right after the click.
        TestApp.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        TabTypeListActivity category = TestApp.next(host, TabTypeListActivity.class);
        View catRoot = category.getWindow().getDecorView();
        waitForText(catRoot, "阅读习惯从睡前开始");
        assertTrue(texts(catRoot).contains("学习习惯"));
        assertTrue(texts(catRoot).contains("二十分钟专注法"));
        // The category list holds only 学习习惯 items, so an item from another category must be
        // absent.
        assertTrue(!texts(catRoot).contains("倾听孩子的第一步"));
    }

    @Test
    public void oldHomePageWhoseFirstLoadsFailEndsEachPullAndLoadsOnTheNextRequest() {
        // Going offline before the fragment exists makes its first loads fail. The loading panel
        // must still go away and leave the refresh layout visible.
        TestApp.offline();
        FragmentActivity host = host(new RecommendFragment());
        TestApp.waitFor(() -> host.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        com.scwang.smartrefresh.layout.SmartRefreshLayout srf = host.findViewById(R.id.srf);
        assertEquals(View.VISIBLE, srf.getVisibility());
        // Two pulls in a row, each waiting for its own new toast. assertTrue on autoRefresh fails
        // if the previous failed pull never ended, because SmartRefreshLayout refuses a new
        // refresh while one is running.
        for (int pull = 0; pull < 2; pull++) {
            // The toast count is read before the pull, so the wait below only accepts a toast
            // shown by this pull.
            int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            assertTrue(srf.autoRefresh());
            TestApp.waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
        }
        TestApp.server();
        // The event is posted before any load has succeeded. The page is expected to load on it,
        // so the recommended content must then appear.
        BusInfo liked = new BusInfo(); // a details screen's like, before any load came in
        liked.type = DetailsMainActivity.SYSDATASTATE;
        org.greenrobot.eventbus.EventBus.getDefault().post(liked);
        waitForText(host.getWindow().getDecorView(), "编辑推荐的内容");
    }

    @Test
    public void discoverShowsArticlesAndOpensOneAndTheWebDetailsLoadTheDiscoverPage() throws Exception {
        FragmentActivity host = host(FindFragment.newInstance());
        View root = host.getWindow().getDecorView();
        waitForText(root, "假期如何安排阅读");
        clickText(root, "假期如何安排阅读");
        BannerDetailsActivity article = TestApp.next(host, BannerDetailsActivity.class);
        assertTrue(texts(article.getWindow().getDecorView()).contains("假期如何安排阅读"));

        // No screen opens FindWebDetailsActivity, so it is started directly with the discover_id
        // and title extras it reads.
        Intent intent = new Intent().putExtra("discover_id", "2").putExtra("title", "假期如何安排阅读");
        FindWebDetailsActivity web = Robolectric.buildActivity(FindWebDetailsActivity.class,
                intent.setClass(host, FindWebDetailsActivity.class)).setup().get();
        assertTrue(texts(web.getWindow().getDecorView()).contains("假期如何安排阅读"));
        WebView view = findWebView(web.getWindow().getDecorView());
        String url = shadowOf(view).getLastLoadedUrl();
        // The WebView must load the discover page for id 2 under the server's base URL and carry
        // the login token stored in SPUtils as a "token" header.
        assertEquals(TestApp.server().baseUrl() + "index/index/discover?discover_id=2", url);
        assertEquals(SPUtils.getInstance().getString("Token"), shadowOf(view).getLastAdditionalHttpHeaders().get("token"));
        // The same URL is fetched with a plain connection, because the shadow WebView only records
        // the URL. This checks that the server really serves a page with that text.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("列一个书单"));
    }

    @Test
    public void counselorSeesTheirClientAndEachRoleGetsItsOwnBookingTabs() {
        // Makes sure a paid booking from the coach to the counselor exists before either role's
        // lists are read.
        bookCounselorAsCoach();

        // the counselor's "我的咨询": the client who booked, with the counselor's address
        TestApp.loggedIn("13800000003");
        // Logged in as the counselor, ConsultNoUserActivity lists the client who booked, along
        // with the counselor's address.
        ConsultNoUserActivity mine = Robolectric.buildActivity(ConsultNoUserActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        waitForText(root, "张老师");
        assertTrue(texts(root).contains("我的咨询"));
        assertTrue(texts(root).contains("广州市天河区体育西路3号"));

        // "我的预约" for the counselor: as a user of coaches (none), as the counselor (the client)
        MySubscribeActivity tabs = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        View tabsRoot = tabs.getWindow().getDecorView();
        // The first tab is awaited until it shows either the empty text or a row. The counselor
        // booked no coach, so the client must not be on it.
        TestApp.waitFor(() -> find(tabsRoot, "暂无数据") != null || find(tabsRoot, "张老师") != null);
        assertTrue(find(tabsRoot, "张老师") == null);
        ((ViewPager) tabs.findViewById(R.id.vp)).setCurrentItem(1);
        waitForText(tabsRoot, "张老师");

        // and for the coach: the consult tab lists the counselor they booked
        TestApp.loggedIn("13800000001");
        // A new MySubscribeActivity is built after switching back to the coach, so the tabs are
        // made for the coach's role.
        tabs = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        View coachRoot = tabs.getWindow().getDecorView();
        ViewPager coachTabs = tabs.findViewById(R.id.vp);
        TestApp.waitFor(() -> coachTabs.getAdapter() != null); // the tabs come with the role's answer
        coachTabs.setCurrentItem(1);
        waitForText(coachRoot, "王老师");
        assertTrue(texts(coachRoot).contains("国家二级心理咨询师"));
    }

    @Test
    public void counselorTimesOfTheOldScreenShowAndAFailedSaveIsShownAndUndone() {
        TestApp.loggedIn("13800000003");
        ConsultTimeActivity times = Robolectric.buildActivity(ConsultTimeActivity.class).setup().get();
        View root = times.getWindow().getDecorView();
        // Settles the main looper so the day pager has its adapter before the page is changed.
        TestApp.settle();
        ((ViewPager) times.findViewById(R.id.vp)).setCurrentItem(5); // 周六: offline 09:00-10:00
        waitForText(root, "09:00-10:00\n可预约");
        assertTrue(find(root, "10:00-11:00\n不可预约") != null);

        // Tapping a slot shown as not bookable sends a change that the server rejects. The toast
        // shows the server's message, and the slot's label must still read 不可预约 afterwards.
        clickText(root, "10:00-11:00\n不可预约");
        TestApp.waitForToast("类型不正确");
        assertTrue(find(root, "10:00-11:00\n不可预约") != null);
    }

    @Test
    public void myAccountCounselorShellAndFullScreenVideoStartWithWhatTheirCodeReads() throws Exception {
        // MyAccountActivity reads a MeInfo from the "data" extra. It is fetched through the app's
        // own API client and handleResult transform, blocking for the first value.
        MeInfo me = DsServiceApi.getInstance().getMeInfo().compose(RxUtils.<MeInfo>handleResult()).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class).putExtra("data", me);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, intent).setup().get();
        List<String> texts = texts(account.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("我的账户"));
        assertTrue(texts.contains("张老师"));
        assertTrue(texts.contains(me.score));

        // This shell is built while the coach from setUp is logged in, and the coach is not a
        // counselor.
        ConsultByInstructorActivity shell = Robolectric.buildActivity(ConsultByInstructorActivity.class).setup().get();
        assertTrue(texts(shell.getWindow().getDecorView()).contains("咨询师"));
        // not a counselor: the server refuses, and the shell leaves its loading panel
        TestApp.waitFor(() -> shell.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, shell.findViewById(R.id.rl_content).getVisibility());

        // FullVideoActivity reads the videoUrl and videoTitle extras. After setup, the player must
        // hold that URL and title and be in the preparing state.
        String url = TestApp.server().baseUrl() + "media/tone.wav";
        intent = new Intent(RuntimeEnvironment.getApplication(), FullVideoActivity.class)
                .putExtra("videoUrl", url).putExtra("videoTitle", "倾听孩子的第一步");
        FullVideoActivity full = Robolectric.buildActivity(FullVideoActivity.class, intent).setup().get();
        MyVideo2 video = full.findViewById(R.id.video2);
        assertEquals(url, video.jzDataSource.getCurrentUrl().toString());
        assertEquals("倾听孩子的第一步", video.titleTextView.getText().toString());
        assertEquals(Jzvd.STATE_PREPARING, video.state);
    }

    // ------------------------------------------------------------------------------------------

    /** The coach 13800000001 books the counselor 13800000003 online and pays by points (once). */
    private static void bookCounselorAsCoach() {
        // Skips the booking when the counselor already has a paid one from the coach, so calling
        // this from more than one test books only once.
        for (JsonObject b : TestApp.server().bookings("13800000003")) {
            if (b.get("user_id").getAsInt() == TestApp.server().userId("13800000001") && b.get("is_pay").getAsInt() == 1) {
                return;
            }
        }
        // The coach is given 200 points before the order, so that the points payment below can go
        // through.
        TestApp.server().grantPoints("13800000001", 200);
        // The booking time is 21:00 local time five days from today, in epoch seconds, worked out
        // through the system time zone.
        long at = LocalDate.now().plusDays(5).atTime(21, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        String order = post("Consult/addConsult", "consulter_id", "" + TestApp.server().userId("13800000003"),
                "consult_type", "0", "subscribe_time", "" + at).get("data").getAsString();
        // The order is confirmed first and then paid. goPay's data must be the string "true".
        post("Pay/confirmOrder", "order_id", order, "is_score", "1");
        assertEquals("true", post("Pay/goPay", "order_id", order, "pay_type", "3").get("data").getAsString());
    }

    /**
     * Sends form pairs to api/<path> with the coach's token and returns the parsed JSON only when
     * its code is 1. form must hold name and value alternately, with an even count.
     */
    private static JsonObject post(String path, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestApp.server().baseUrl() + "api/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("token", TestApp.server().tokenFor("13800000001"));
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                // The first pair gets no '&'. For example, ("order_id","7","is_score","1") becomes
                // order_id=7&is_score=1. Only the values are URL-encoded; the names are sent as
                // written.
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            // Reading the response sends the request. An HTTP error status makes getInputStream
            // throw an IOException, which is rethrown as an unchecked exception.
            String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject o = new JsonParser().parse(answer).getAsJsonObject();
            // The raw answer is the assertion message, so a refused call shows what the server
            // replied.
            assertEquals(answer, 1, o.get("code").getAsInt());
            return o;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain activity holding the fragment, shown to the user as a pager would show it. */
    private static FragmentActivity host(Fragment fragment) {
        // setup creates, starts and resumes the bare activity, so the fragment is added to a live
        // window.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The hint is set before the add, so a fragment that waits for it before loading starts
        // its load as soon as it is attached.
        fragment.setUserVisibleHint(true);
        // commitNow attaches the fragment synchronously, so its views exist when host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        TestApp.texts(root, out);
        return out;
    }

    /**
     * A timeout is rethrown with the texts actually on screen, to show what the wait saw.
     */
    private static void waitForText(View root, String text) {
        try {
            TestApp.waitFor(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
    }

    /**
     * Depth-first search for a VISIBLE TextView whose text equals text exactly; the first match in
     * child order wins. An INVISIBLE or GONE view hides its whole subtree, and contentEquals also
     * matches styled text.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first like find, but it ignores visibility and returns the first WebView found.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row (list item or clickable parent) that shows this text. */
    private static void clickText(View root, String text) {
        // The search walks up from the text. If the current view's parent is an AdapterView, that
        // view is the row and gets an item click at its position. Otherwise the first view on the
        // way with click listeners is clicked, or the topmost view if none has any.
        View view = find(root, text);
        assertTrue("no " + text, view != null);
        while (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                TestApp.settle();
                return;
            }
            if (view.hasOnClickListeners()) {
                break;
            }
            view = parent;
        }
        click(view);
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        TestApp.settle();
    }

    @Test
    @Config(qualifiers = "h130dp")
    public void freeAndCategoryListsRetryWhatFailed() {
        // One row per page makes both lists need several pages. The finally block puts the size
        // back to 10 for the tests that follow.
        TestApp.server().setPageSize(1);
        try {
            // Each screen is built while offline so that its first load fails, which
            // failuresAreClosedAndRetried expects. The h130dp qualifier keeps the list shorter
            // than two rows.
            TestApp.offline();
            HomeJobsTest.failuresAreClosedAndRetried(Robolectric.buildActivity(FreeListActivity.class).setup().get(), R.id.rl_content);
            TestApp.offline();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabTypeListActivity.class).putExtra("title", "学习习惯").putExtra("cid", "2");
            HomeJobsTest.failuresAreClosedAndRetried(Robolectric.buildActivity(TabTypeListActivity.class, intent).setup().get(), R.id.rl_content);
        } finally {
            TestApp.server().setPageSize(10);
        }
    }

    @Test
    public void counselorShellShowsTheCounselorAndTheirOnlineClientAndRefreshes() {
        // The counselor shell needs a client, so the paid booking is made first.
        bookCounselorAsCoach();
        TestApp.loggedIn("13800000003");
        ConsultByInstructorActivity shell = Robolectric.buildActivity(ConsultByInstructorActivity.class).setup().get();
        View root = shell.getWindow().getDecorView();
        waitForText(root, "张老师");
        // The shell shows the client and the counselor's name, title and description once loaded,
        // and its loading panel is gone.
        assertTrue(texts(root).containsAll(List.of("王老师", "国家二级心理咨询师", "儿童心理咨询八年")));
        assertEquals(View.GONE, shell.findViewById(R.id.rl_loading).getVisibility());

        // Offline, the pull must end with a failure toast. After TestApp.server a new pull must
        // start, and the client must still be listed.
        TestApp.offline();
        com.scwang.smartrefresh.layout.SmartRefreshLayout srf = shell.findViewById(R.id.srf);
        // The toast count is taken before the pull, so only a toast from this refresh ends the
        // wait.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        srf.autoRefresh();
        TestApp.waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
        TestApp.server();
        assertTrue(srf.autoRefresh());
        TestApp.settle();
        assertTrue(texts(root).contains("张老师"));
    }

    @Test
    public void discoverPagesAreTheirOwnAndAFailedLoadLeavesThePageToRefresh() {
        // Two hosts, two pages; the second, removed before its answer, takes no late answer.
        FragmentActivity one = host(FindFragment.newInstance());
        FindFragment removed = FindFragment.newInstance();
        FragmentActivity two = host(removed);
        // The removed page's list is grabbed before the removal. After the first host's answer has
        // arrived, that list must still have no adapter, showing that no late answer was applied
        // to it.
        androidx.recyclerview.widget.RecyclerView removedList = removed.getView().findViewById(R.id.rv);
        two.getSupportFragmentManager().beginTransaction().remove(removed).commitNow();
        waitForText(one.getWindow().getDecorView(), "假期如何安排阅读");
        TestApp.settle();
        org.junit.Assert.assertNull(removedList.getAdapter());

        // Offline: the first load fails but the page can be pulled; a failed refresh keeps the list.
        TestApp.offline();
        FragmentActivity host = host(FindFragment.newInstance());
        View root = host.getWindow().getDecorView();
        // Offline, the first load fails with the 连接失败 toast, but the content and refresh layout
        // stay reachable instead of the loading panel.
        TestApp.waitForToast("连接失败");
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_content).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_loading).getVisibility());
        TestApp.server();
        com.scwang.smartrefresh.layout.SmartRefreshLayout srf = root.findViewById(R.id.srf);
        assertTrue(srf.autoRefresh());
        waitForText(root, "假期如何安排阅读");
        TestApp.settle();
        TestApp.offline();
        // Toasts are cleared so that waitForToast sees this refresh's failure, not the earlier
        // one.
        org.robolectric.shadows.ShadowToast.reset();
        assertTrue(srf.autoRefresh());
        TestApp.waitForToast("连接失败");
        // A failed refresh keeps the rows that the previous successful pull loaded.
        assertTrue(texts(root).contains("假期如何安排阅读"));
        TestApp.server();
        // The final pull must start, which shows that the failed one ended.
        assertTrue(srf.autoRefresh());
    }
}

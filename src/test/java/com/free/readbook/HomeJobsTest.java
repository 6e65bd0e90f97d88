/*
 * Exercises the home tab and the content screens under Robolectric against the test API server.
 * home() opens MainActivty for a login, and category() and details() navigate to a content item;
 * each test then checks likes, comments, self-tests, search, history, media playback or paged
 * loading failures. Activities built through open() or next() go into opened, so closeAll can
 * pause, stop and destroy them newest first after each test and then put the page size back to 10.
 * first, row and texts search the view tree and wait for rows that arrive asynchronously.
 * failuresAreClosedAndRetried is also called from DormantJobsTest for its paged lists.
 */
package com.free.readbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evretec.common.base.BusInfo;
import com.free.readbook.find.activity.BannerDetailsActivity;
import com.free.readbook.home.activity.DetailsMainActivity;
import com.free.readbook.home.activity.EvaluateListActivity;
import com.free.readbook.home.activity.ExercisesListActivity;
import com.free.readbook.home.activity.HistotryListActivity;
import com.free.readbook.home.activity.SearchActivity;
import com.free.readbook.home.activity.ShowExercisesAnswerListActivity;
import com.free.readbook.main.activity.MainActivty;
import com.free.readbook.home.activity.HomeVideoActivity;
import com.free.readbook.home.activity.VideoListActivity;
import com.free.readbook.home.adapter.HomeVideoItemAdapter;
import com.free.readbook.utils.RoleUtils;
import com.free.readbook.view.MyVideo2;
import com.lzx.starrysky.manager.MusicManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.jzvd.Jzvd;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.ApiServer;

/** J12..J22: the home tab, content lists, details with likes, collections, comments, self-tests, search and history. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    static final String COACH = "13800000001";
    /**
     * Controllers of the activities started through open, in start order. close() takes one out
     * early.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeAll() {
        TestApp.quiet();
        // Closed in reverse order, so a screen is destroyed before the screen that opened it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // Tests that shrink the page size leave the next test with the usual 10 rows per page.
        TestApp.server().setPageSize(10);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the returned activity has built its views. The
        // controller is kept so that closeAll can tear it down.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * The latest PopupWindow shown anywhere in the application, as recorded by Robolectric's
     * application shadow.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Leaves the screen as the back key does. */
    void close(Activity a) {
        // Only activities started through open are known here; any other activity is left as it
        // is.
        for (ActivityController<?> c : opened) {
            if (c.get() == a) {
                c.pause().stop().destroy();
                opened.remove(c);
                return;
            }
        }
    }

    /** The activity the app started last from this one, created and resumed (closed after the test). */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // start finds nothing. The component must be the expected class before the activity is
        // built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        TestApp.texts(v, out);
        return out;
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The first shown view in the tree that passes the test. */
    static View first(View v, Predicate<View> test) {
        // A non-VISIBLE view ends the search in its subtree. A visible view that passes the test
        // is returned before its children are searched.
        if (v.getVisibility() != View.VISIBLE || test.test(v)) {
            return v.getVisibility() == View.VISIBLE ? v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <V extends View> V first(View v, Class<V> type) {
        // The predicate is type::isInstance, so the result is either an instance of V or null, and
        // the cast cannot fail.
        return type.cast(first(v, type::isInstance));
    }

    static void click(Activity a, String text) {
        // Matches the exact text through toString, so a label with extra characters is not
        // clicked.
        View t = first(a.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull("no " + text, t);
        t.performClick();
        TestApp.settle();
    }

    static View row(RecyclerView rv, int position) {
        // Waits until a holder for that adapter position is bound. A position past the end never
        // gets one, so the wait cannot succeed.
        TestApp.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown row with this text. */
    static View row(RecyclerView rv, String text) {
        // Waits until some row shows the text, then returns the first child holding it. Only
        // laid-out children are searched, so a row scrolled out of view is not found.
        TestApp.waitFor(() -> texts(rv).contains(text));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Drawables loaded from the same resource share a ConstantState, so comparing those tells
     * whether the view shows that resource, even though getDrawable returns a new object.
     */
    static boolean shows(ImageView view, int drawable) {
        Drawable want = view.getContext().getDrawable(drawable);
        return view.getDrawable() != null && view.getDrawable().getConstantState() == want.getConstantState();
    }

    MainActivty home(String mobile) {
        // The server is reached before logging in, so the home screen's requests go to a working
        // server even when a test went offline before calling home().
        TestApp.server();
        TestApp.loggedIn(mobile);
        MainActivty main = open(MainActivty.class, null);
        // 情绪管理 is the last category tab, so its text shows that the category list has loaded.
        TestApp.waitFor(() -> texts(main).contains("情绪管理"));
        return main;
    }

    /** A user registered through the API: role user, no VIP. */
    static String plainUser() {
        // Registers through the API only once. The SMS code is read back from the server for the
        // "reg" event, and later calls find the user and skip registering.
        String mobile = "13900000077";
        ApiServer server = TestApp.server();
        if (server.user(mobile) == null) {
            post("api/Register/sendSms", "logmobile", mobile, "event", "reg");
            post("api/Register/reg", "mobile", mobile, "password", "123456", "code", server.smsCode(mobile, "reg"));
        }
        return mobile;
    }

    /**
     * Unlike DormantJobsTest.post, this sends no token, checks only for HTTP 200 and throws the
     * body away.
     */
    private static void post(String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(TestApp.server().baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The output stream is closed before getResponseCode, which completes the request.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
            c.getInputStream().close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens category "亲子沟通" on the home tab and the details of "倾听孩子的第一步", as a VIP does. */
    DetailsMainActivity details(MainActivty main) {
        // Relies on home() having finished loading the categories, and the logged-in user must be
        // a VIP for the details screen to open.
        RecyclerView rv = category(main, "亲子沟通");
        row(rv, "倾听孩子的第一步").performClick();
        return openDetails(main);
    }

    /** The details screen that a tap on this screen opens (after the VIP check), once loaded. */
    DetailsMainActivity openDetails(Activity from) {
        // peekNextStartedActivity leaves the intent in place for next(), which consumes it. The
        // start happens only after the VIP check request returns.
        TestApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        DetailsMainActivity d = next(from, DetailsMainActivity.class);
        // The details screen is returned only after its own data request has finished, which the
        // hidden loading panel shows.
        TestApp.waitFor(() -> d.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        return d;
    }

    RecyclerView category(MainActivty main, String name) {
        click(main, name);
        ViewPager vp = main.findViewById(R.id.vp);
        // The page's fragment is taken from the pager's adapter for the current item. Its rv must
        // get an adapter and at least one text before it is returned.
        Fragment page = ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        TestApp.waitFor(() -> rv.getAdapter() != null && texts(rv).size() > 0);
        return rv;
    }

    @Test
    public void homeTabShowsCategoriesAndTheRecommendedPageWhoseBannerOpensItsArticle() {
        MainActivty main = home(COACH);
        assertEquals(List.of("首页", "亲子沟通", "学习习惯", "情绪管理"), texts(main.findViewById(R.id.mag)));
        RecyclerView free = main.findViewById(R.id.rv_free);
        RecyclerView recommend = main.findViewById(R.id.rv_recommend);
        TestApp.waitFor(() -> texts(free).contains("一分钟学会倾听") && texts(recommend).contains("作业不拖拉的小技巧"));
        // The first free row begins with its title, author and a heart, and items from the
        // recommended row do not appear here.
        assertEquals(List.of("情绪温度计", "王老师", "♥"), texts(free).subList(0, 3));
        assertFalse(texts(free).contains("作业不拖拉的小技巧"));

        ViewPager pages = first(main.findViewById(R.id.banner), ViewPager.class);
        // The banner's pager keeps neighbouring pages as children. The page whose left edge equals
        // the scroll offset is the one on screen, and only that page is clicked.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).performClick();
            }
        }
        BannerDetailsActivity article = next(main, BannerDetailsActivity.class);
        assertTrue(texts(article).contains("新用户专享"));
        WebView web = first(article.findViewById(R.id.rl_content), WebView.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册即送线上辅导体验券一张"));
    }

    @Test
    public void categoryListPagesRefreshesAndOpensDetailsOnlyForVip() {
        // With one row per page, the list can only show the second item after it asks for page 2
        // by itself.
        TestApp.server().setPageSize(1);
        MainActivty main = home(COACH);
        RecyclerView rv = category(main, "亲子沟通");
        // page 1 holds one row; the list asks for page 2 by itself at its end, then page 3 is empty
        TestApp.waitFor(() -> texts(rv).contains("如何表扬孩子"));
        List<String> rows = texts(rv);
        assertTrue(rows.toString(), rows.contains("倾听孩子的第一步"));
        assertTrue(rows.contains("学会放下手机，专注地听孩子说完一句话。"));
        assertTrue(rows.stream().anyMatch(t -> t.startsWith("播放量 ")));
        // The shelf date must be four digits, two digits and two digits separated by dots,
        // followed by 上架.
        assertTrue(rows.stream().anyMatch(t -> t.matches("\\d{4}\\.\\d{2}\\.\\d{2}上架")));

        // After going back to 10 rows per page, a pull reloads everything in one page, and the
        // item from page 2 must still be there.
        TestApp.server().setPageSize(10);
        ((SmartRefreshLayout) ((View) rv.getParent()).findViewById(R.id.srf)).autoRefresh();
        TestApp.settle();
        assertTrue(texts(rv).contains("如何表扬孩子"));

        // Any VIP tapping a row gets the details of that row.
        row(rv, "如何表扬孩子").performClick();
        assertTrue(texts(openDetails(main)).contains("如何表扬孩子"));
    }

    @Test
    public void aUserWithoutVipIsToldSoAndNoDetailsOpen() {
        MainActivty main = home(plainUser());
        row(category(main, "亲子沟通"), 0).performClick();
        TestApp.waitForToast("抱歉，您还不是VIP,不能进行查看！");
        // No activity was started, so the VIP refusal stops the navigation entirely.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Counts the like / collect change events that the lists listen for. */
    public static class Changes {
        /**
         * Incremented on the thread that posts each event, and polled by the test through waitFor.
         */
        int count;

        @Subscribe
        public void on(BusInfo info) {
            if (info.type == DetailsMainActivity.SYSDATASTATE) {
                count++;
            }
        }
    }

    @Test
    public void detailsShowTheResourceItsTabsAndWordsAndTogglesLikeAndCollect() {
        String mobile = "13800000002";
        ApiServer server = TestApp.server();
        MainActivty main = home(mobile);
        DetailsMainActivity d = details(main);
        assertEquals("倾听孩子的第一步", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(List.of("视频", "音频", "文字"), texts(d.findViewById(R.id.mag)));
        // Opening the details records a history entry for resource 1 on the server.
        assertTrue(server.history(mobile).stream().anyMatch(h -> h.get("resource_id").getAsInt() == 1));
        TextView likes = d.findViewById(R.id.tv_num_dz);
        TextView collects = d.findViewById(R.id.tv_num_sc);
        // The counts are read at the start, so each toggle is checked against them and not against
        // fixed numbers.
        int likes0 = Integer.parseInt(likes.getText().toString());
        int collects0 = Integer.parseInt(collects.getText().toString());
        assertTrue(shows(d.findViewById(R.id.lv_dz), R.drawable.dz_normal));

        // J28: the text tab shows the resource's words
        click(d, "文字");
        TestApp.waitFor(() -> texts(d).stream().anyMatch(t -> t.startsWith("倾听是沟通的开始。")));

        Changes changes = new Changes();
        // The counter is on the bus only during the toggles and is unregistered in finally, so a
        // failed assertion does not leave it there for later tests.
        EventBus.getDefault().register(changes);
        try {
            // Each toggle is expected to post one SYSDATASTATE event. Waiting for the count to
            // reach 1, 2, 3 and then 4 holds each check until that request's answer has arrived.
            d.findViewById(R.id.ll_dz).performClick();
            TestApp.waitFor(() -> changes.count == 1);
            assertEquals(String.valueOf(likes0 + 1), likes.getText().toString());
            assertTrue(shows(d.findViewById(R.id.lv_dz), R.drawable.dz_select));
            assertTrue(server.likes(mobile).contains(1));
            d.findViewById(R.id.ll_dz).performClick();
            TestApp.waitFor(() -> changes.count == 2);
            assertEquals(String.valueOf(likes0), likes.getText().toString());
            assertTrue(shows(d.findViewById(R.id.lv_dz), R.drawable.dz_normal));
            assertFalse(server.likes(mobile).contains(1));

            d.findViewById(R.id.ll_sc).performClick();
            TestApp.waitFor(() -> changes.count == 3);
            assertEquals(String.valueOf(collects0 + 1), collects.getText().toString());
            assertTrue(shows(d.findViewById(R.id.lv_sc), R.drawable.sc_select));
            assertTrue(server.collections(mobile).contains(1));
            d.findViewById(R.id.ll_sc).performClick();
            TestApp.waitFor(() -> changes.count == 4);
            assertEquals(String.valueOf(collects0), collects.getText().toString());
            assertFalse(server.collections(mobile).contains(1));
        } finally {
            EventBus.getDefault().unregister(changes);
        }
    }

    @Test
    public void commentsArePostedRepliedToAndLiked() {
        String mobile = "13800000003";
        ApiServer server = TestApp.server();
        DetailsMainActivity d = details(home(mobile));
        d.findViewById(R.id.ll_msg).performClick();
        EvaluateListActivity list = next(d, EvaluateListActivity.class);
        // The comment list shows its content only after the first load has finished.
        TestApp.waitFor(() -> list.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertTrue(texts(list).contains("倾听孩子的第一步"));

        list.findViewById(R.id.tv_input).performClick();
        View pop = popup().getContentView();
        assertEquals("留下自己的观点", ((EditText) pop.findViewById(R.id.et_input)).getHint().toString());
        // An empty send is refused with the 未输入内容 toast.
        pop.findViewById(R.id.tv_send).performClick();
        TestApp.waitForToast("未输入内容");
        ((EditText) pop.findViewById(R.id.et_input)).setText("先听完再说");
        pop.findViewById(R.id.tv_send).performClick();
        RecyclerView rv = list.findViewById(R.id.rv);
        // The new comment appears in the list and is stored on the server under resource 1, under
        // the 最新 section.
        TestApp.waitFor(() -> texts(rv).contains("先听完再说"));
        assertTrue(server.resourceComments(1).stream().anyMatch(c -> c.toString().contains("先听完再说")));
        assertTrue(texts(rv).contains("最新"));

        // reply to it: the hint names its author, the reply quotes it
        String author = server.user(mobile).get("register_name").getAsString();
        // Row 0 is the comment just posted. Tapping it opens a reply popup whose hint names the
        // author's register_name.
        row(rv, 0).performClick();
        PopupWindow reply = popup();
        assertEquals("回复@" + author, ((EditText) reply.getContentView().findViewById(R.id.et_input)).getHint().toString());
        ((EditText) reply.getContentView().findViewById(R.id.et_input)).setText("同意");
        reply.getContentView().findViewById(R.id.tv_send).performClick();
        // The reply row ends in ":同意", and the quoted comment shows the author and text joined by
        // a full-width colon.
        TestApp.waitFor(() -> texts(rv).stream().anyMatch(t -> t.endsWith(":同意")));
        assertTrue(texts(rv).contains(author + "：先听完再说"));

        // J19: like a comment and take the like back
        row(rv, 0).findViewById(R.id.ll_dz).performClick();
        // row() is called inside the wait, so each poll reads whichever holder is bound at
        // position 0 now.
        TestApp.waitFor(() -> "1".equals(((TextView) row(rv, 0).findViewById(R.id.tv_num)).getText().toString()));
        assertTrue(shows(row(rv, 0).findViewById(R.id.lv_dz), R.drawable.dz_select));
        // a liked comment is also listed first as a hot one after a refresh
        ((SmartRefreshLayout) list.findViewById(R.id.srf)).autoRefresh();
        TestApp.waitFor(() -> texts(rv).contains("热评"));
        // The like is taken back on the same comment, which has moved to row 0 under 热评, so the
        // count returns to 0.
        row(rv, 0).findViewById(R.id.ll_dz).performClick();
        TestApp.waitFor(() -> "0".equals(((TextView) row(rv, 0).findViewById(R.id.tv_num)).getText().toString()));
        assertTrue(shows(row(rv, 0).findViewById(R.id.lv_dz), R.drawable.dz_normal));
    }

    /** Taps option i of the question in row r of the self-test list. */
    static void answer(RecyclerView rv, int r, int i) {
        // Performs an item click on child i, with both position and id set to i. Only laid-out
        // options have children.
        android.widget.ListView options = row(rv, r).findViewById(R.id.mLv);
        options.performItemClick(options.getChildAt(i), i, i);
    }

    @Test
    public void selfTestIsCheckedForAnswersGradedAndShownWithThePoints() {
        String mobile = "13800000001";
        ApiServer server = TestApp.server();
        int points = server.points(mobile);
        DetailsMainActivity d = details(home(mobile));
        d.findViewById(R.id.ll_cst).performClick();
        ExercisesListActivity test = next(d, ExercisesListActivity.class);
        RecyclerView rv = test.findViewById(R.id.rv);
        TestApp.waitFor(() -> texts(rv).contains("1、孩子说话时，家长首先应该做什么？ (单选题)  "));
        assertTrue(texts(rv).contains("2、以下哪些是倾听的好做法？ (多选题)  "));

        // Only row 1 is answered here and row 2 is still empty, so the commit is refused with a
        // toast.
        answer(rv, 1, 0);
        answer(rv, 1, 1);
        test.findViewById(R.id.bt_commit).performClick();
        TestApp.waitForToast("还未作答完毕,不能提交");
        answer(rv, 2, 0);
        answer(rv, 2, 1);
        TestApp.settle();
        test.findViewById(R.id.bt_commit).performClick();
        // Submitting sends the answers, then finishes the test screen and opens the answer list.
        TestApp.waitFor(() -> shadowOf(test).peekNextStartedActivity() != null);
        ShowExercisesAnswerListActivity answers = next(test, ShowExercisesAnswerListActivity.class);
        assertTrue(test.isFinishing());
        TestApp.waitForToast("恭喜您，答对了所有题目！系统赠送的积分已入您的帐号上。");
        // The toast and the server both show the 10-point reward given for answering every
        // question correctly.
        assertEquals(points + 10, server.points(mobile));
        RecyclerView shown = answers.findViewById(R.id.rv);
        assertTrue(texts(shown).contains("1、孩子说话时，家长首先应该做什么？"));
        android.widget.ListView options = row(shown, 1).findViewById(R.id.mLv);
        // In the answer list, row 1's option 0 carries the wrong-answer mark and option 1 the
        // right-answer mark.
        assertTrue(shows(options.getChildAt(0).findViewById(R.id.lv_flag), R.drawable.error_answer));
        assertTrue(shows(options.getChildAt(1).findViewById(R.id.lv_flag), R.drawable.right_answer));
    }

    @Test
    public void searchShowsTitlesAsTagsOrTheEmptyViewAndATagOpensDetails() {
        MainActivty main = home(COACH);
        main.findViewById(R.id.rl_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        // A search with an empty field is refused with a toast.
        search.findViewById(R.id.tv_search).performClick();
        TestApp.waitForToast("请先输入搜索的内容..");

        // et_tel is a container, so the EditText inside it is found with first().
        first(search.findViewById(R.id.et_tel), EditText.class).setText("没有这本书");
        search.findViewById(R.id.tv_search).performClick();
        TestApp.settle();
        // A term with no results shows the empty view.
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_empty).getVisibility());

        first(search.findViewById(R.id.et_tel), EditText.class).setText("孩子");
        search.findViewById(R.id.tv_search).performClick();
        // A matching term shows the content panel, with the titles as tags in fl_answer and the
        // empty view hidden.
        TestApp.waitFor(() -> search.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        List<String> tags = texts(search.findViewById(R.id.fl_answer));
        assertTrue(tags.toString(), tags.containsAll(List.of("倾听孩子的第一步", "如何表扬孩子", "孩子发脾气怎么办")));
        assertEquals(View.GONE, search.findViewById(R.id.rl_empty).getVisibility());
        click(search, "孩子发脾气怎么办");
        assertTrue(texts(openDetails(search)).contains("孩子发脾气怎么办"));
    }

    @Test
    public void historyListsWhatWasViewedOpensItAndDeletesOnLongPress() {
        String mobile = "13800000004";
        ApiServer server = TestApp.server();
        MainActivty main = home(mobile);
        // Viewing the details once creates the history entry, and the screen is then closed the
        // way a back press would close it.
        close(details(main));
        main.findViewById(R.id.rl_history).performClick();
        HistotryListActivity history = next(main, HistotryListActivity.class);
        RecyclerView rv = history.findViewById(R.id.rv);
        TestApp.waitFor(() -> texts(rv).contains("倾听孩子的第一步"));
        assertTrue(texts(history).contains("历史浏览列表"));

        row(rv, 0).performClick();
        assertTrue(texts(openDetails(history)).contains("倾听孩子的第一步"));

        // A long press opens a popup whose delete entry removes the row from the list and from the
        // server's history for this user.
        row(rv, 0).performLongClick();
        View pop = popup().getContentView();
        pop.findViewById(R.id.rl_delete).performClick();
        TestApp.waitFor(() -> !texts(rv).contains("倾听孩子的第一步"));
        assertTrue(server.history(mobile).isEmpty());
    }

    /** Every media URL plays as a minute long clip whose first frame shows right after the start. */
    static void media() {
        // Each clip is 60 seconds long with no preparation delay. The rendering-start info is sent
        // 1 ms into playback, so the first frame counts as shown right away.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60_000, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
    }

    /** What the window system does once the player's view is on screen: hand it a surface to draw on. */
    static void surface(View player) {
        // The listener is called directly with a 320 by 180 SurfaceTexture, since no real window
        // hands the view a surface here.
        TextureView t = first(player, TextureView.class);
        t.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 180);
    }

    @Test
    public void shortVideoListOpensTheFeedAtTheTappedVideoWhichPlaysLikesFollowsAndShares() {
        media();
        String mobile = plainUser();
        MainActivty main = home(mobile);
        // Waits until RoleUtils reports role 1 for the newly registered user before the home page
        // is used.
        TestApp.waitFor(() -> RoleUtils.getRole() == 1);
        ViewPager vp = main.findViewById(R.id.vp);
        ((FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView().findViewById(R.id.tv_kc).performClick();
        VideoListActivity list = next(main, VideoListActivity.class);
        RecyclerView grid = list.findViewById(R.id.rv_video);
        row(grid, "一分钟学会倾听").performClick();
        HomeVideoActivity feed = next(list, HomeVideoActivity.class);
        RecyclerView rv = feed.findViewById(R.id.rv_video);
        // row() waits until the holder at position 2 is bound; it holds the tapped video, as the
        // title check shows.
        row(rv, 2);
        HomeVideoItemAdapter.HomeVideoHolder h = (HomeVideoItemAdapter.HomeVideoHolder) rv.findViewHolderForAdapterPosition(2);
        assertEquals("一分钟学会倾听", h.tvTitle.getText().toString());
        surface(h.video);
        TestApp.waitFor(() -> h.video.isPlaying());

        // The first like raises the count to 1. A second tap is refused with the 已经点过赞了 toast.
        h.ivCollect.performClick();
        TestApp.waitFor(() -> "1".equals(h.tvCount.getText().toString()));
        h.ivCollect.performClick();
        TestApp.waitForToast("已经点过赞了");

        assertEquals(View.VISIBLE, h.tvAttention.getVisibility());
        assertEquals("关注", h.tvAttention.getText().toString());
        // Following changes the label to 已关注 and records author 1 on the server. Following again
        // is refused with a toast.
        h.tvAttention.performClick();
        TestApp.waitFor(() -> "已关注".equals(h.tvAttention.getText().toString()));
        assertEquals(List.of(1), TestApp.server().follows(mobile));
        h.tvAttention.performClick();
        TestApp.waitForToast("已经关注了");

        h.ivShare.performClick();
        // OnekeyShare records the last share. The test checks the title, the text and that the URL
        // ends in the clip's path.
        OnekeyShare.ShareRecord shared = OnekeyShare.getLastShare();
        assertEquals("晨星书院", shared.title);
        assertEquals("一分钟学会倾听", shared.text);
        assertTrue(shared.url.endsWith("/media/short1.mp4"));
    }

    @Test
    public void detailsVideoTabPlaysAndSeeksAndTheAudioTabPlaysSeeksAndPauses() {
        media();
        DetailsMainActivity d = details(home(COACH));
        MyVideo2 video = d.findViewById(R.id.videoFragment_video);
        video.startButton.performClick();
        TestApp.settle();
        // not on wifi: the player asks first
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        surface(video);
        // Each poll moves the main looper on by 100 ms, so the media player's scheduled events run
        // while the test waits.
        TestApp.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return video.state == Jzvd.STATE_PLAYING;
        });
        // Five seconds of looper time move the playback position, giving add_time and reduce_time
        // a point to seek from.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        long at = video.getCurrentPositionWhenPlaying();
        // add_time must move the position at least 1.5 s past the mark, and reduce_time then back
        // below it.
        d.findViewById(R.id.videoFragment_add_time).performClick();
        TestApp.waitFor(() -> video.getCurrentPositionWhenPlaying() >= at + 1500);
        d.findViewById(R.id.videoFragment_reduce_time).performClick();
        TestApp.waitFor(() -> video.getCurrentPositionWhenPlaying() < at + 1500);

        click(d, "音频");
        ImageView play = d.findViewById(R.id.audioFragment_play);
        TextView time = d.findViewById(R.id.audioDuration);
        play.performClick();
        TestApp.waitFor(() -> MusicManager.getInstance().getState() == PlaybackStateCompat.STATE_PLAYING);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After 3 s of looper time, the label reads 00:03 out of the 01:00 clip set up by media().
        TestApp.waitFor(() -> time.getText().toString().equals("00:03 / 01:00"));
        // Worked trace: from 00:03, the skip plus 1 s of looper time brings the label to 00:05.
        d.findViewById(R.id.audioFragment_add_time).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:05 / 01:00", time.getText().toString());
        // A second tap on play pauses the audio, and the button then shows the play icon.
        play.performClick();
        TestApp.waitFor(() -> MusicManager.getInstance().getState() == PlaybackStateCompat.STATE_PAUSED);
        assertTrue(shows(play, R.drawable.video_play));
    }

    @Test
    public void theAudioTabOfATextOnlyResourceSaysThereIsNoAudio() {
        MainActivty main = home(COACH);
        row(category(main, "情绪管理"), "睡前聊聊今天").performClick();
        DetailsMainActivity d = openDetails(main);
        click(d, "音频");
        d.findViewById(R.id.audioFragment_play).performClick();
        // A resource with text only has no audio file, so play only shows the 无音频文件! toast.
        TestApp.waitForToast("无音频文件!");
    }

    /** The title that page i (0 video, 1 audio) of a details screen shows. */
    static String pageTitle(DetailsMainActivity d, int i) {
        // Reads tv_name in the fragment that the svp pager's adapter returns for index i. The page
        // must already have its view.
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) d.findViewById(R.id.svp)).getAdapter()).getItem(i);
        return ((TextView) page.getView().findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void twoDetailsScreensOpenAtOnceEachShowTheirOwnVideoAndAudio() {
        MainActivty main = home(COACH);
        DetailsMainActivity first = details(main);
        row(category(main, "亲子沟通"), "如何表扬孩子").performClick();
        DetailsMainActivity second = openDetails(main);
        // Both screens settle before their pages are read, so any late answer has already been
        // applied.
        TestApp.settle();
        // Each screen's video and audio pages show their own resource's title, so opening the
        // second screen did not overwrite the first one's pages.
        assertEquals(List.of("倾听孩子的第一步", "倾听孩子的第一步"), List.of(pageTitle(first, 0), pageTitle(first, 1)));
        assertEquals(List.of("如何表扬孩子", "如何表扬孩子"), List.of(pageTitle(second, 0), pageTitle(second, 1)));
    }

    @Test
    public void categoryListShowsFailedLoadsAndKeepsItsRowsWhileRefreshOrLoadMoreFailUntilARetry() {
        TestApp.server().setPageSize(1);
        MainActivty main = home(COACH);
        TestApp.settle();
        TestApp.offline();
        click(main, "亲子沟通");
        ViewPager vp = main.findViewById(R.id.vp);
        View page = ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
        // Offline, opening the category fails with a toast, and the loading panel is still hidden.
        TestApp.waitForToast("✕ 访问服务器异常");
        assertEquals(View.GONE, page.findViewById(R.id.rl_loading).getVisibility());

        // online, a pull loads page 1; page 2, which the list then asks for, fails
        RecyclerView rv = page.findViewById(R.id.rv);
        SmartRefreshLayout srf = page.findViewById(R.id.srf);
        TestApp.server();
        org.robolectric.shadows.ShadowToast.reset();
        // The observer goes offline as soon as page 1 lands in the adapter, then removes itself.
        // The load more for page 2 therefore fails while page 1's row stays.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                TestApp.offline();
                rv.getAdapter().unregisterAdapterDataObserver(this);
            }
        });
        assertTrue(srf.autoRefresh());
        TestApp.waitForToast("✕ 访问服务器异常");
        assertTrue(texts(rv).contains("如何表扬孩子"));
        TestApp.server();
        // Back online, the failed page 2 is loaded again without any new gesture.
        TestApp.waitFor(() -> texts(rv).contains("倾听孩子的第一步"));

        // a failed pull ends and keeps the rows; the next pull loads again
        TestApp.offline();
        org.robolectric.shadows.ShadowToast.reset();
        assertTrue(srf.autoRefresh());
        TestApp.waitForToast("✕ 访问服务器异常");
        // A failed pull keeps the rows from both pages.
        assertTrue(texts(rv).containsAll(List.of("倾听孩子的第一步", "如何表扬孩子")));
        TestApp.server();
        assertTrue(srf.autoRefresh());
        TestApp.settle();
        // The next pull succeeds and still shows both rows.
        assertTrue(texts(rv).containsAll(List.of("倾听孩子的第一步", "如何表扬孩子")));
    }

    /**
     * Walks a paged list screen opened offline (one row a page, and the list less than two rows
     * high) through its failed first load, a refresh, a failed refresh and a failed load more, each
     * tried again once the server is back.
     */
    static void failuresAreClosedAndRetried(Activity list, int content) {
        // The first load, made offline, must end by hiding the loading panel and showing the
        // content view, not stay stuck.
        TestApp.waitFor(() -> list.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.findViewById(content).getVisibility());
        TestApp.server();
        SmartRefreshLayout srf = list.findViewById(R.id.srf);
        RecyclerView rv = list.findViewById(R.id.rv);
        // rows is read once, so the size checks depend on the adapter keeping this same data list
        // across loads.
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        // Back online, a pull loads page 1, which holds one row.
        assertTrue(srf.autoRefresh());
        TestApp.waitFor(() -> rows.size() == 1);
        TestApp.offline();
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        // Offline, the pull fails with one toast. Scrolling 1000 px then reaches the end, and load
        // more fails with a second toast, while the list keeps its single row.
        srf.autoRefresh();
        TestApp.waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
        rv.scrollBy(0, 1000);
        TestApp.waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts + 1);
        assertEquals(1, rows.size());
        TestApp.server();
        // Once the server is back, page 2 arrives without another scroll, so the failed load more
        // is retried.
        TestApp.waitFor(() -> rows.size() == 2);
        TestApp.offline(); // a failed refresh keeps both pages, and the next load more asks for page 3
        int refreshed = org.robolectric.shadows.ShadowToast.shownToastCount();
        srf.autoRefresh();
        TestApp.waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > refreshed);
        TestApp.server();
        // Online, a scroll past the end asks for the next page, and the list still holds exactly
        // two rows.
        rv.scrollBy(0, 1000);
        TestApp.settle();
        assertEquals(2, rows.size());
        // The final pull must start, which shows that every earlier load ended.
        assertTrue(srf.autoRefresh());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h130dp")
    public void historyRetriesWhatFailedAndALongPressIsConsumed() {
        TestApp.loggedIn(COACH);
        // Viewing details 2 and 3 through the API client gives the coach two history entries,
        // which makes two pages at one row per page.
        com.evretec.common.http.api.DsServiceApi.getInstance().getDetails("2").toBlocking().first();
        com.evretec.common.http.api.DsServiceApi.getInstance().getDetails("3").toBlocking().first();
        TestApp.server().setPageSize(1);
        TestApp.offline();
        HistotryListActivity history = open(HistotryListActivity.class, null);
        failuresAreClosedAndRetried(history, R.id.rl_content);
        // performLongClick returning true shows the long press was handled. The popup it opened is
        // dismissed so it does not stay open after the test.
        assertTrue(row(history.findViewById(R.id.rv), 0).performLongClick());
        popup().dismiss();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h130dp")
    public void commentsRetryWhatFailed() {
        TestApp.loggedIn(COACH);
        for (String text : new String[] {"先听", "再说"}) {
            // Two comments are posted on resource 7, which makes two pages at one row per page.
            com.evretec.common.http.api.DsServiceApi.getInstance().doApplyEvaluate("7", text).toBlocking().first();
        }
        TestApp.server().setPageSize(1);
        TestApp.offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateListActivity.class).putExtra("cid", "7");
        failuresAreClosedAndRetried(open(EvaluateListActivity.class, intent), R.id.ll_content);
    }

    @Test
    public void failedDetailsAndSubmitSayWhyAndAMultipleChoiceCanBeTakenBack() {
        DetailsMainActivity d = details(home(COACH));
        d.findViewById(R.id.ll_cst).performClick();
        ExercisesListActivity test = next(d, ExercisesListActivity.class);
        RecyclerView rv = test.findViewById(R.id.rv);
        TestApp.waitFor(() -> texts(rv).contains("2、以下哪些是倾听的好做法？ (多选题)  "));
        // Row 2 is the multiple-choice question. Tapping options 0, 1 and then 0 again leaves only
        // option 1 selected, as the flags show.
        answer(rv, 1, 0);
        answer(rv, 2, 0);
        answer(rv, 2, 1);
        answer(rv, 2, 0);
        TestApp.settle();
        android.widget.ListView options = row(rv, 2).findViewById(R.id.mLv);
        assertEquals(View.GONE, options.getChildAt(0).findViewById(R.id.lv_flag).getVisibility());
        assertEquals(View.VISIBLE, options.getChildAt(1).findViewById(R.id.lv_flag).getVisibility());
        // Tapping option 1 again clears row 2, so the commit is refused.
        answer(rv, 2, 1);
        test.findViewById(R.id.bt_commit).performClick();
        TestApp.waitForToast("还未作答完毕,不能提交");

        answer(rv, 2, 1);
        // Offline, the submit shows 连接失败, and its progress dialog is no longer showing.
        TestApp.offline();
        test.findViewById(R.id.bt_commit).performClick();
        TestApp.waitForToast("连接失败");
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        // The same details intent is opened again while offline. Its loading must end and a new
        // toast must appear.
        DetailsMainActivity again = open(DetailsMainActivity.class, d.getIntent());
        TestApp.waitFor(() -> again.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertTrue(org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
        // The server is restored for the teardown and for later tests.
        TestApp.server();
    }

    @Test
    public void aLateVideoDetailLeavesARowThatShowsAnotherVideo() {
        media();
        MainActivty main = home(plainUser());
        ViewPager vp = main.findViewById(R.id.vp);
        ((FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView().findViewById(R.id.tv_kc).performClick();
        VideoListActivity list = next(main, VideoListActivity.class);
        row(list.findViewById(R.id.rv_video), "一分钟学会倾听").performClick();
        RecyclerView rv = next(list, HomeVideoActivity.class).findViewById(R.id.rv_video);
        row(rv, 2);
        HomeVideoItemAdapter adapter = (HomeVideoItemAdapter) rv.getAdapter();
        HomeVideoItemAdapter.HomeVideoHolder h = (HomeVideoItemAdapter.HomeVideoHolder) rv.findViewHolderForAdapterPosition(2);
        TestApp.settle();
        // The holder is given a count of 7 and its row's data a like. The answer to getDetail("2",
        // h) must then leave both values as they are.
        h.tvCount.setText("7");
        adapter.getData().get(2).setIs_liked(true);
        adapter.getDetail("2", h);
        TestApp.settle();
        assertEquals("7", h.tvCount.getText().toString());
        assertTrue(adapter.getData().get(2).isIs_liked());
    }

    @Test
    public void theAudioPageOfAClosedDetailsScreenIsNoLongerCalledByThePlayer() {
        media();
        MainActivty main = home(COACH);
        row(category(main, "亲子沟通"), "倾听孩子的第一步").performClick();
        TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The controller is built directly, not through open(), so the test can destroy this
        // screen before opening another.
        ActivityController<DetailsMainActivity> closed = Robolectric.buildActivity(DetailsMainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TestApp.waitFor(() -> closed.get().findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        click(closed.get(), "音频");
        ImageView closedPlay = closed.get().findViewById(R.id.audioFragment_play);
        closed.pause().stop().destroy();
        row(category(main, "亲子沟通"), "如何表扬孩子").performClick();
        DetailsMainActivity d = openDetails(main);
        click(d, "音频");
        d.findViewById(R.id.audioFragment_play).performClick();
        TestApp.waitFor(() -> MusicManager.getInstance().getState() == PlaybackStateCompat.STATE_PLAYING);
        // The destroyed screen's play icon still shows the paused drawable, so starting playback
        // on the new screen did not update the closed page.
        assertTrue(shows(closedPlay, R.drawable.video_play));
        // Playback is stopped so that later tests start without audio playing.
        MusicManager.getInstance().stopMusic();
    }
}

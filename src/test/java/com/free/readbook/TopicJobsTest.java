/*
 * Drives the topic tab of MainActivty, PublishActivity and TopicDetailActivity against the stub
 * API server. It covers listing with paging and refresh, publishing, commenting and replying,
 * deleting, and keeping lists after failed requests. Each test seeds data through
 * PayJobsTest.call, mostly as OTHER, and then logs in as ME through TestApp.loggedIn. That choice
 * decides which topics and comments count as the user's own. Screens are read through
 * TestApp.texts and waited on with TestApp.waitFor, because answers arrive on IO threads. The
 * failure tests change the server's page size and restore it to 10 in a finally block.
 */
package com.free.readbook;

import static com.free.readbook.PayJobsTest.call;
import static com.free.readbook.PayJobsTest.click;
import static com.free.readbook.PayJobsTest.confirm;
import static com.free.readbook.PayJobsTest.row;
import static com.free.readbook.PayJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evretec.common.view.BottomBar;
import com.free.readbook.main.activity.MainActivty;
import com.free.readbook.topic.PublishActivity;
import com.free.readbook.topic.TopicDetailActivity;
import com.free.readbook.topic.TopicFragment;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Issue 13: topics (J50..J53), from the 问答 tab. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {
    /**
     * OTHER owns the seeded content that must not be deletable. ME is the logged-in user, whose
     * own topics and comments get delete actions.
     */
    private static final String OTHER = "13800000002";
    private static final String ME = "13800000003";

    @After
    public void tearDown() {
        // Waits until OkHttp has no running calls and then drains the main looper. Without this, a
        // late answer could lay out this test's screens while the next test is being set up.
        TestApp.quiet();
    }

    /** The 问答 tab of the main screen, as the user's tap shows it. */
    private static View topicTab(MainActivty main) {
        // Taps the second BottomBar item the way a user would. The fragment is attached
        // asynchronously, so the wait requires both the fragment under TopicFragment.TAG and its
        // created view before that view is returned.
        BottomBar bar = main.findViewById(R.id.bottombar);
        ((ViewGroup) bar.getChildAt(1)).findViewById(com.evretec.common.R.id.ll_out).performClick();
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(TopicFragment.TAG) != null
                && main.getSupportFragmentManager().findFragmentByTag(TopicFragment.TAG).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(TopicFragment.TAG).getView();
    }

    private static List<String> rowTexts(View row) {
        List<String> out = new ArrayList<>();
        TestApp.texts(row, out);
        return out;
    }

    /**
     * Scans the server's stored topics for an exact content match and returns -1 when none
     * matches. The delete test relies on that -1 to prove the topic is gone.
     */
    private static int topicId(String content) {
        for (JsonObject t : TestApp.server().topics()) {
            if (t.get("content").getAsString().equals(content)) {
                return t.get("id").getAsInt();
            }
        }
        return -1;
    }

    private static TopicDetailActivity detail(int topicId) {
        // The id goes in as a String extra, the same form the list's row click produces, as the
        // first test asserts with getStringExtra. The wait on tv_content means the detail request
        // has answered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("id", topicId + "");
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        TestApp.waitFor(() -> !text(detail, R.id.tv_content).isEmpty());
        return detail;
    }

    private static void send(TopicDetailActivity detail, String comment) {
        ((EditText) detail.findViewById(R.id.et_comment)).setText(comment);
        click(detail, R.id.tv_send);
    }

    // ---- J50 ----

    @Test
    public void topicsTabListsAuthorTimeContentAndCountsPagesRefreshesAndOpensTheDetail() throws Exception {
        // Eleven topics are one more than a first page of 10, so a second page exists to load. The
        // list shows newest first, so row 0 holds the eleventh.
        for (int i = 1; i <= 11; i++) {
            call(OTHER, "api/Topic/publish", "content", "列表问答" + i);
        }
        TestApp.loggedIn(ME);
        MainActivty main = Robolectric.buildActivity(MainActivty.class).setup().get();
        View tab = topicTab(main);
        RecyclerView rv = tab.findViewById(R.id.rv);
        List<String> first = rowTexts(row(rv, 0));
        assertEquals("李老师", first.get(0));
        // Only the prefix and the first two year digits are checked, because the publish time
        // depends on when the test runs.
        assertTrue(first.get(1), first.get(1).startsWith("发表时间: 20"));
        assertEquals(List.of("列表问答11", "浏览量: 0", "评论数: 0"), first.subList(2, 5));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        assertEquals(10, adapter.getData().size());

        // Scrolling to the last row triggers load-more. The result is compared with the server's
        // count rather than a fixed 11, so topics already stored by other tests in this sandbox
        // are counted too.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        TestApp.waitFor(() -> adapter.getData().size() > 10);
        assertEquals(TestApp.server().topics().size(), adapter.getData().size());

        call(OTHER, "api/Topic/publish", "content", "刷新后的问答");
        ((SmartRefreshLayout) tab.findViewById(R.id.srf)).autoRefresh();
        // Scrolling back to the top keeps row 0 laid out, so its texts can be read.
        rv.scrollToPosition(0);
        TestApp.waitFor(() -> rowTexts(row(rv, 0)).contains("刷新后的问答"));
        assertEquals(10, adapter.getData().size());

        row(rv, 0).performClick();
        TopicDetailActivity detail = TestApp.next(main, TopicDetailActivity.class);
        assertEquals(topicId("刷新后的问答") + "", detail.getIntent().getStringExtra("id"));
        TestApp.waitFor(() -> text(detail, R.id.tv_content).equals("刷新后的问答"));
        // Opening the detail adds one view, so the count goes from 0 on the list to 1 here.
        assertEquals("浏览量: 1", text(detail, R.id.tv_viewcount));
    }

    // ---- J51 ----

    @Test
    public void publishCountsTheTextRefusesNothingAndPostsTheTopic() {
        TestApp.loggedIn(ME);
        MainActivty main = Robolectric.buildActivity(MainActivty.class).setup().get();
        View tab = topicTab(main);
        tab.findViewById(R.id.tv_publish).performClick();
        PublishActivity publish = TestApp.next(main, PublishActivity.class);
        EditText et = publish.findViewById(R.id.et_topic);
        // The counter and the empty check work on trimmed text: three spaces count as 0,
        // publishing is refused with a toast, and the activity stays open.
        et.setText("   ");
        assertEquals("0/2000", text(publish, R.id.tv_count));
        click(publish, R.id.tv_publish);
        assertEquals("请输入问答内容", TestApp.toast());
        assertFalse(publish.isFinishing());

        // With the surrounding spaces trimmed, 11 characters remain, so the counter reads 11/2000.
        // The topic is stored trimmed, which is why topicId finds it without the spaces.
        et.setText(" 孩子不爱写作业怎么办？ ");
        assertEquals("11/2000", text(publish, R.id.tv_count));
        click(publish, R.id.tv_publish);
        TestApp.waitForToast("发布成功");
        assertTrue(publish.isFinishing());
        int id = topicId("孩子不爱写作业怎么办？");
        assertTrue(id > 0);
        // The stored topic's user_id must equal ME's id, which shows the publish request went out
        // as the logged-in user.
        assertEquals(TestApp.server().userId(ME), TestApp.server().topics().stream()
                .filter(t -> t.get("id").getAsInt() == id).findFirst().get().get("user_id").getAsInt());

        RecyclerView rv = tab.findViewById(R.id.rv);
        ((SmartRefreshLayout) tab.findViewById(R.id.srf)).autoRefresh();
        TestApp.waitFor(() -> rowTexts(row(rv, 0)).contains("孩子不爱写作业怎么办？"));
        // After a refresh the new topic is row 0, and its author text is ME's nickname rather than
        // OTHER's.
        assertEquals("王老师", rowTexts(row(rv, 0)).get(0));
    }

    // ---- J52 ----

    @Test
    public void detailShowsTheTopicAndItsCommentsAndTakesCommentsAndReplies() throws Exception {
        // call returns the new topic's id as a string. It serves as the topic_id parameter and,
        // once parsed, as the detail id.
        String topic = call(OTHER, "api/Topic/publish", "content", "评论的问答");
        call(OTHER, "api/Topic/addComment", "topic_id", topic, "content", "先说两句");
        TestApp.loggedIn(ME);
        TopicDetailActivity detail = detail(Integer.parseInt(topic));
        assertEquals("李老师", text(detail, R.id.tv_nickname));
        assertEquals("评论数: 1", text(detail, R.id.tv_comment));
        // The delete button stays hidden because OTHER, not ME, published this topic.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_del).getVisibility());
        RecyclerView rv = detail.findViewById(R.id.rv);
        View theirs = row(rv, 0);
        assertTrue(rowTexts(theirs).containsAll(List.of("李老师", "先说两句")));
        // A top-level comment has no parent, so its quoted-parent line is hidden.
        assertEquals(View.GONE, theirs.findViewById(R.id.tv_content_other).getVisibility());

        send(detail, "  ");
        assertEquals("请输入评论内容", TestApp.toast());

        send(detail, "我也想知道");
        TestApp.waitForToast("评论成功");
        TestApp.waitFor(() -> text(detail, R.id.tv_comment).equals("评论数: 2"));

        theirs = row(rv, 0);
        // Tapping a comment makes it the reply target and shows "@" plus its author as the input
        // hint. The next send then carries that comment's id as parent_id.
        theirs.performClick();
        assertEquals("@李老师", ((EditText) detail.findViewById(R.id.et_comment)).getHint().toString());
        send(detail, "谢谢分享");
        // The wait is on the server's stored comments: seed, plain comment, then reply, so index 2
        // is the reply, and its parent_id must equal the seeded comment's id at index 0.
        TestApp.waitFor(() -> TestApp.server().topicComments(Integer.parseInt(topic)).size() == 3);
        JsonObject reply = TestApp.server().topicComments(Integer.parseInt(topic)).get(2);
        assertEquals("谢谢分享", reply.get("content").getAsString());
        assertEquals(TestApp.server().topicComments(Integer.parseInt(topic)).get(0).get("id").getAsInt(), reply.get("parent_id").getAsInt());
        TestApp.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 3);
        View quoted = row(rv, 2);
        // A reply row quotes its parent as author, colon, content in tv_content_other.
        assertEquals("李老师:先说两句", ((TextView) quoted.findViewById(R.id.tv_content_other)).getText().toString());
    }

    // ---- J53 ----

    @Test
    public void onlyMyOwnTopicAndCommentCanBeDeletedAndTheListReloads() throws Exception {
        // ME's topic gets OTHER's comment first and ME's comment second. The long-clicks below
        // rely on rows 0 and 1 keeping that order.
        String topic = call(ME, "api/Topic/publish", "content", "要删除的问答");
        call(OTHER, "api/Topic/addComment", "topic_id", topic, "content", "别人的评论");
        call(ME, "api/Topic/addComment", "topic_id", topic, "content", "我的评论");
        TestApp.loggedIn(ME);
        MainActivty main = Robolectric.buildActivity(MainActivty.class).setup().get();
        RecyclerView list = topicTab(main).findViewById(R.id.rv);
        TestApp.waitFor(() -> rowTexts(row(list, 0)).contains("要删除的问答"));
        row(list, 0).performClick();
        TopicDetailActivity detail = TestApp.next(main, TopicDetailActivity.class);
        TestApp.waitFor(() -> !text(detail, R.id.tv_content).isEmpty());
        RecyclerView rv = detail.findViewById(R.id.rv);

        // Resetting first means no dialog from earlier can make the assertNull below pass or fail.
        ShadowAlertDialog.reset();
        row(rv, 0).performLongClick();
        assertNull("others' comments can't be deleted", ShadowAlertDialog.getLatestAlertDialog());
        // A long-click on ME's own comment asks for confirmation. After the deletion, both the
        // list and the server hold only OTHER's comment.
        row(rv, 1).performLongClick();
        confirm("确定要删除该条评论？");
        TestApp.waitForToast("删除成功");
        TestApp.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        assertEquals(1, TestApp.server().topicComments(Integer.parseInt(topic)).size());

        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_del).getVisibility());
        click(detail, R.id.tv_del);
        confirm("确定要删除该问答？");
        // Deleting the topic finishes the detail screen. The toast is read afterwards, once
        // finishing is seen.
        TestApp.waitFor(detail::isFinishing);
        assertEquals("删除成功", TestApp.toast());
        assertEquals(-1, topicId("要删除的问答"));
        // The main list reloads after the deletion, so row 0 no longer shows the deleted topic.
        TestApp.waitFor(() -> !rowTexts(row(list, 0)).contains("要删除的问答"));

        // Another's topic shows no delete.
        assertNull(shadowOf(main).getNextStartedActivity());
        // A topic published by OTHER, opened directly through detail(), shows no delete button to
        // ME.
        String theirs = call(OTHER, "api/Topic/publish", "content", "别人的问答");
        assertEquals(View.GONE, detail(Integer.parseInt(theirs)).findViewById(R.id.tv_del).getVisibility());
    }

    // ---- failed requests (J50, J52) ----

    /** Pages of about half the items, so the second page is the last; 10 rows fill the screen. */
    private static int halfPages(int items) {
        // Worked examples: 19 items give max(10, 10) = 10 per page, and 25 give max(10, 13) = 13,
        // so two pages cover everything. A first page of at least 10 fills the screen, so
        // load-more waits for a scroll.
        int size = Math.max(10, (items + 1) / 2);
        TestApp.server().setPageSize(size);
        return size;
    }

    @Test
    public void failedTopicLoadsKeepTheListAndRetryTheSamePage() throws Exception {
        for (int i = 1; i <= 19; i++) {
            call(OTHER, "api/Topic/publish", "content", "重试问答" + i);
        }
        // total is the server's full count, which can exceed 19, so the page size is derived from
        // it and two pages still cover all topics.
        int total = TestApp.server().topics().size(), size = halfPages(total);
        try {
            TestApp.loggedIn(ME);
            // Going offline before the activity is built makes the very first load fail, so the
            // toast, the visible content and the hidden loading view come from that failure.
            TestApp.offline();
            MainActivty main = Robolectric.buildActivity(MainActivty.class).setup().get();
            View tab = topicTab(main);
            TestApp.waitForToast("连接失败");
            assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_content).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.rl_loading).getVisibility());

            // server() points the API back at the stub server, and the refresh then loads one full
            // first page.
            TestApp.server();
            SmartRefreshLayout srf = tab.findViewById(R.id.srf);
            RecyclerView rv = tab.findViewById(R.id.rv);
            assertTrue(srf.autoRefresh());
            TestApp.waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == size);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
            failThenRetry(srf, rv, tab.findViewById(R.id.rl_content));
            TestApp.waitFor(() -> adapter.getData().size() == total);
        } finally {
            // The page size lives on the server that later tests share, so it is reset even when
            // an assertion fails.
            TestApp.server().setPageSize(10);
        }
    }

    @Test
    public void failedCommentLoadsKeepTheCommentsAndRetryTheSamePage() throws Exception {
        String topic = call(OTHER, "api/Topic/publish", "content", "多页评论的问答");
        for (int i = 1; i <= 19; i++) {
            call(OTHER, "api/Topic/addComment", "topic_id", topic, "content", "评论" + i);
        }
        // With 19 comments the page size is 10, giving a first page of 10 and a last page of 9.
        int size = halfPages(19);
        try {
            TestApp.loggedIn(ME);
            TopicDetailActivity detail = detail(Integer.parseInt(topic));
            RecyclerView rv = detail.findViewById(R.id.rv);
            TestApp.waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == size);
            // The comment list itself is the view that must stay visible.
            failThenRetry(detail.findViewById(R.id.srf), rv, rv);
            TestApp.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 19);
        } finally {
            TestApp.server().setPageSize(10);
        }
    }

    /**
     * Offline, a refresh and a load-more fail and the list stays shown; a refresh can start again,
     * and back online the list loads the page that failed.
     */
    private static void failThenRetry(SmartRefreshLayout srf, RecyclerView rv, View content) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Settling first applies any pending answers, so shown is the final count before going
        // offline.
        TestApp.settle();
        int shown = adapter.getData().size();
        TestApp.offline();
        // Two failed refreshes in a row check that a failure does not leave the layout stuck:
        // autoRefresh must still return true the second time.
        for (int i = 0; i < 2; i++) {
            // The toast is reset each round, so waitForToast waits for a new failure rather than
            // matching the previous toast with the same text.
            org.robolectric.shadows.ShadowToast.reset();
            assertTrue(srf.autoRefresh());
            TestApp.waitForToast("连接失败");
            TestApp.settle();
        }
        org.robolectric.shadows.ShadowToast.reset();
        // Scrolling to the end starts a load-more, which also fails. The rows shown must stay as
        // they were.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        TestApp.waitForToast("连接失败");
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(shown, adapter.getData().size());
        // Back online, scrolling again retries the load-more. Callers then wait for the full
        // count, which arrives only if the page that failed is requested again rather than
        // skipped.
        TestApp.server();
        rv.scrollToPosition(adapter.getItemCount() - 1);
    }
}

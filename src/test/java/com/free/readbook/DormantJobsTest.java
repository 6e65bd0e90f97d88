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

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.find.activity.BannerDetailsActivity;
import com.free.readbook.find.activity.FindWebDetailsActivity;
import com.free.readbook.home.activity.DetailsMainActivity;
import com.free.readbook.home.activity.FreeListActivity;
import com.free.readbook.home.activity.TabTypeListActivity;
import com.free.readbook.home.framgent.RecommendFragment;
import com.free.readbook.main.fragment.FindFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The screens nothing in the app opens (J29, J36's counselor shell, J41, J61): started as their code
 * expects, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DormantJobsTest {

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.loggedIn("13800000001");
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void oldHomePageShowsFreeRecommendedAndFloorsAndOpensTheirLists() {
        FragmentActivity host = host(new RecommendFragment());
        View root = host.getWindow().getDecorView();
        waitForText(root, "亲子沟通");
        List<String> texts = texts(root);
        assertTrue(texts.toString(), texts.contains("编辑推荐的内容"));
        assertTrue(texts.contains("孩子发脾气怎么办"));
        assertTrue(texts.contains("倾听孩子的第一步"));

        // "全部" above the free row opens the free list
        click(root.findViewById(R.id.ll_all));
        FreeListActivity free = TestApp.next(host, FreeListActivity.class);
        View freeRoot = free.getWindow().getDecorView();
        waitForText(freeRoot, "二十分钟专注法");
        assertTrue(texts(freeRoot).contains("免费体验"));
        clickText(freeRoot, "二十分钟专注法");
        TestApp.next(free, DetailsMainActivity.class);

        // a floor's "全部" checks VIP, then opens that category's list
        View floorTitle = find(root, "学习习惯");
        click(((View) floorTitle.getParent()).findViewById(R.id.ll_all));
        TestApp.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        TabTypeListActivity category = TestApp.next(host, TabTypeListActivity.class);
        View catRoot = category.getWindow().getDecorView();
        waitForText(catRoot, "阅读习惯从睡前开始");
        assertTrue(texts(catRoot).contains("学习习惯"));
        assertTrue(texts(catRoot).contains("二十分钟专注法"));
        assertTrue(!texts(catRoot).contains("倾听孩子的第一步"));
    }

    @Test
    public void discoverShowsArticlesAndOpensOneAndTheWebDetailsLoadTheDiscoverPage() {
        FragmentActivity host = host(FindFragment.newInstance());
        View root = host.getWindow().getDecorView();
        waitForText(root, "假期如何安排阅读");
        clickText(root, "假期如何安排阅读");
        BannerDetailsActivity article = TestApp.next(host, BannerDetailsActivity.class);
        assertTrue(texts(article.getWindow().getDecorView()).contains("假期如何安排阅读"));

        Intent intent = new Intent().putExtra("discover_id", "2").putExtra("title", "假期如何安排阅读");
        FindWebDetailsActivity web = Robolectric.buildActivity(FindWebDetailsActivity.class,
                intent.setClass(host, FindWebDetailsActivity.class)).setup().get();
        assertTrue(texts(web.getWindow().getDecorView()).contains("假期如何安排阅读"));
        WebView view = findWebView(web.getWindow().getDecorView());
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/index/index/discover?discover_id=2&token="
                + SPUtils.getInstance().getString("Token")));
    }

    // ------------------------------------------------------------------------------------------

    /** A plain activity holding the fragment, shown to the user as a pager would show it. */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        TestApp.texts(root, out);
        return out;
    }

    private static void waitForText(View root, String text) {
        try {
            TestApp.waitFor(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
    }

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
}

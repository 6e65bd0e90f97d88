/*
 * Exercises common-module calls under Robolectric, each built as an outside caller would build it.
 * Most tests create a bare FragmentActivity, make the call, and then read what reached the screen,
 * a toast, a started intent or a callback. TestApp.waitFor and TestApp.settle let asynchronous
 * work finish before the checks. The tests share static state: the LocationManager,
 * MediaPlayerManager and RxBus singletons, the PopUpManager and TDialogManager fields, and the
 * DateUtils formatters. Each test therefore dismisses, unregisters or restores what it changes, so
 * later tests start clean.
 */
package com.evretec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.widget.Button;
import com.evretec.common.bean.ConsultUserInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.MessageCountTimer;
import com.evretec.common.mapchart.BarChartManager;
import com.evretec.common.view.BottomBar;
import com.evretec.common.view.cleanedittext.CommonEditText;
import com.github.mikephil.charting.charts.BarChart;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evretec.common.activity.ShowBigImagePreviewActivity;
import com.evretec.common.appupdate.AppUpdateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evretec.common.adapter.ShowPicGvAdapter;
import com.evretec.common.base.BaseApplication;
import com.evretec.common.bean.CommonInfo;
import com.evretec.common.http.HttpCallBack;
import com.evretec.common.http.HttpProxy;
import com.evretec.common.http.HttpUtils;
import com.evretec.common.http.ICallBack;
import com.evretec.common.http.IHttpProcessor;
import com.evretec.common.http.rxbase.RxBus;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.MediaPlayerManager;
import com.evretec.common.manager.PhotePickChooseManager;
import com.evretec.common.manager.PickChooseManager;
import com.evretec.common.manager.PopUpManager;
import com.evretec.common.manager.TDialogManager;
import com.evretec.common.view.LoadingDialog;
import com.evretec.common.map.LocationManager;
import com.evretec.common.map.LocationResultEntity;
import com.evretec.common.utils.DateUtils;
import com.bumptech.glide.module.AppGlideModule;
import com.free.readbook.TestApp;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import me.iwf.photopicker.PhotoPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import rx.Observable;

import static org.robolectric.Shadows.shadowOf;

/** The common module's calls that no screen makes: each made as a caller would make it. */
@RunWith(RobolectricTestRunner.class)
public class CommonCallsTest {

    @Test
    public void updateCheckReadsTheUpdateInformationAndDownloadsTheNewerVersion() {
        // The return value is unused; the call is made only so the server the update check reads
        // from is running before updateVersion starts.
        TestApp.server();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppUpdateUtil.updateVersion(activity);
        // The update check reaches the dialog asynchronously, so the test polls until Robolectric
        // has recorded one before reading it.
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<String> texts = new ArrayList<>();
        // Collects every text in the dialog's view tree; the list is the failure message, so a
        // wrong version line shows what was actually displayed.
        TestApp.texts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("是否升级到1.0.1版本？"));
        assertTrue(texts.contains("修复已知问题，优化预约流程"));

        // The positive button starts the download, and its end is reported only by a toast. The
        // part of that toast after the fixed prefix is the saved path, which the next line strips
        // off and checks as an existing file.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> String.valueOf(TestApp.toast()).startsWith("新版本已下载："));
        assertTrue(new File(TestApp.toast().substring("新版本已下载：".length())).isFile());
    }

    /**
     * Here AMap can't get a fix: with no cell or Wi-Fi information on this host its network
     * location fails before asking its server, and it reports that failure (13) to the listener.
     */
    @Test
    public void locationReportsItsResultToTheListenerOnce() {
        // Both location permissions are granted up front, as on a device where the user agreed, so
        // the start call is not refused for lack of permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        List<LocationResultEntity> got = new ArrayList<>();
        LocationManager.getInstance().setLocationResultListener(got::add);
        LocationManager.getInstance().start(RuntimeEnvironment.getApplication());
        // Advances the main looper one simulated second at a time for at most 90 steps, settling
        // other queued work in between. It stops at the first result, so a listener called twice
        // in one step would still show up as size 2.
        for (int i = 0; i < 90 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestApp.settle();
        }
        assertEquals(1, got.size());
        assertEquals(13, (int) got.get(0).errorCode);
        // The manager is a singleton, so it is destroyed here to keep its client from carrying
        // into later tests.
        LocationManager.getInstance().destroy();
    }

    @Test
    public void photoPickersAskForImagesAndThePreviewOpensAtTheTappedPicture() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PickChooseManager.startPhotoPickActivity(activity, 3, 7);
        // The second argument comes back as the request code of the started activity, so the
        // caller can match the result in onActivityResult.
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        PhotePickChooseManager.startPhotoPickActivity(activity, 1);
        // This variant takes no request code and uses the photopicker library's own REQUEST_CODE.
        assertEquals(PhotoPicker.REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        String base = TestApp.server().baseUrl();
        PhotePickChooseManager.startShowBigActivity(activity, Arrays.asList(base + "img/cover_red.png", base + "img/cover_blue.png"), 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The preview is built from the intent that was actually started, so its extras carry the
        // list and the tapped index into the screen.
        ShowBigImagePreviewActivity preview = Robolectric.buildActivity(ShowBigImagePreviewActivity.class, intent).setup().get();
        // The pager is taken as the first child of the content view, which is where the preview's
        // layout puts it.
        ViewPager pager = (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // The index passed as 1 selects the second of the two pictures, so the pager opens on that
        // picture and not on the first.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void dialogsShowTheirContentAndAnswerTheirButtons() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        // The bind callback fills the layout after it is inflated. The click callback is attached
        // to each id listed at the end, here only the text view; it records the id and dismisses
        // the dialog through the manager's static field.
        TDialogManager.show(activity, activity.getSupportFragmentManager(), R.layout.base_dialog_loading, 0.5f,
                holder -> ((TextView) holder.getView(R.id.loading_txt)).setText("确定删除？"),
                (holder, view, dialog) -> {
                    clicked.add(view.getId());
                    TDialogManager.dismiss();
                }, R.id.loading_txt);
        // The dialog is a fragment shown through a transaction, so the looper must run before its
        // view exists and can be looked up.
        TestApp.settle();
        TextView text = TDialogManager.tDialog.getDialog().findViewById(R.id.loading_txt);
        assertEquals("确定删除？", text.getText().toString());
        text.performClick();
        TestApp.settle();
        assertEquals(Arrays.asList(R.id.loading_txt), clicked);
        // After dismissal the fragment may have dropped its dialog or only hidden it, and either
        // case counts as closed.
        assertTrue(TDialogManager.tDialog.getDialog() == null || !TDialogManager.tDialog.getDialog().isShowing());

        LoadingDialog loading = new LoadingDialog(activity, R.style.CommonBaseDialog);
        loading.setMsg("加载中...");
        loading.show();
        assertEquals("加载中...", ((TextView) loading.findViewById(R.id.loading_txt)).getText().toString());
        loading.dismiss();
        assertTrue(!loading.isShowing());

        // With showPopWithNoCancel, a touch outside must leave the popup open; touchOutside
        // delivers the touch the way the window manager would for this popup's flags.
        PopUpManager.showPopWithNoCancel(activity, R.layout.base_dialog_loading, 0.5f, activity, null);
        touchOutside(PopUpManager.popupWindow);
        assertTrue(PopUpManager.popupWindow.isShowing());
        PopUpManager.dismiss();
    }

    /**
     * A touch outside a popup as the window manager hands it on: ACTION_OUTSIDE where the popup
     * watches for it, a touch outside its bounds where it is touch-modal, else nothing to the popup.
     */
    private static void touchOutside(PopupWindow popup) {
        View root = popup.getContentView().getRootView();
        int flags = ((WindowManager.LayoutParams) root.getLayoutParams()).flags;
        // Example: with FLAG_WATCH_OUTSIDE_TOUCH set the popup gets ACTION_OUTSIDE. Without it, a
        // touch-modal window (FLAG_NOT_TOUCH_MODAL clear) receives every touch, so an ACTION_DOWN
        // is sent. A window that is neither gets nothing, marked by -1.
        int action = (flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0 ? MotionEvent.ACTION_OUTSIDE
                : (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0 ? MotionEvent.ACTION_DOWN : -1;
        if (action >= 0) {
            // The point (-1, -1) lies outside every view's bounds, so the event counts as a touch
            // outside the content.
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, -1, -1, 0));
        }
    }

    @Test
    public void fromTodayReadsATimeInTheTwelveOClockHour() {
        LocalDateTime noon = LocalDate.now().atTime(12, 30);
        // The time is 12:30 one day back when now is 12:30 or later, or two days back when now is
        // earlier. For example, at 15:00 it is yesterday at 12:30, and at 09:00 it is the day
        // before yesterday at 12:30; the same label is expected in both cases.
        noon = noon.minusDays(LocalDateTime.now().isBefore(noon) ? 2 : 1);
        assertEquals("昨天 12:30", DateUtils.fromToday(noon.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
    }

    @Test
    public void glideLoadsTheAppsGlobalConfiguration() throws Exception {
        // The app's Glide module class is looked up by name, as Glide itself finds it, and its
        // Context constructor is made accessible before it is called.
        Constructor<?> generated = Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl").getDeclaredConstructor(Context.class);
        generated.setAccessible(true);
        AppGlideModule module = (AppGlideModule) generated.newInstance(RuntimeEnvironment.getApplication());
        // The app's global configuration turns off Glide's manifest module parsing, so the check
        // fails if that setting is lost.
        assertFalse(module.isManifestParsingEnabled());
    }

    @Test
    public void listStatesAndThePictureGridShowWhatHappened() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> rows = new ArrayList<>(Arrays.asList("一", "二"));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, rows) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                ((TextView) holder.itemView).setText(item);
            }
        };
        // Connects the adapter to a RecyclerView, with a plain View as its empty view, before any
        // of the state calls below run.
        BqaManager.setRv(new View(activity), activity, adapter, new RecyclerView(activity));
        // A pull-to-refresh with an empty new page replaces the old rows. The list handed to the
        // adapter is the same rows object, so it ends up empty.
        BqaManager.updateRvBySmf(BqaManager.PULLREFRESH, null, null, rows, new ArrayList<>(), adapter);
        assertTrue(rows.isEmpty());
        // A network error during load-more is reported as a toast ending in BaseApplication.ERROR;
        // the toast is awaited because it arrives after the call returns.
        BqaManager.setErrorNet(null, null, BqaManager.LOADINDGMORE, adapter);
        TestApp.waitFor(() -> TestApp.toast().endsWith(BaseApplication.ERROR));
        BqaManager.setUnusualState(null, BqaManager.LOADINDGMORE, adapter, "没有更多了");
        TestApp.waitFor(() -> TestApp.toast().endsWith("没有更多了"));

        List<String> paths = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg"));
        ShowPicGvAdapter grid = new ShowPicGvAdapter(activity, paths);
        // Three paths give four cells: one extra cell follows the pictures, and it has no delete
        // button showing.
        assertEquals(4, grid.getCount());
        assertEquals(View.GONE, grid.getView(3, null, null).findViewById(R.id.lvDelete).getVisibility());
        // Deleting the second cell removes "/b.jpg" from the caller's own list, not from a copy,
        // and the count drops to the remaining two paths plus the extra cell.
        grid.getView(1, null, null).findViewById(R.id.lvDelete).performClick();
        assertEquals(Arrays.asList("/a.jpg", "/c.jpg"), paths);
        assertEquals(3, grid.getCount());
    }

    @Test
    public void playerEventBusAndCallbackRequestsDeliver() {
        String url = TestApp.server().baseUrl() + "media/tone.wav";
        // The shadow player is told the URL lasts 1000 ms and needs 0 ms to prepare, so playback
        // starts at once and completes within the 2 s idled below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertTrue(MediaPlayerManager.getInstance().play(url));
        assertTrue(MediaPlayerManager.getInstance().getPlayer().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // On completion the manager releases its player and drops the reference, so getPlayer
        // returns null.
        assertTrue(MediaPlayerManager.getInstance().getPlayer() == null); // released when done
        // An empty URL is rejected with false instead of starting a player.
        assertTrue(!MediaPlayerManager.getInstance().play(""));

        List<Object> events = new ArrayList<>();
        Observable<Object> topic = RxBus.getInstance().register("reftopic");
        RxBus.getInstance().OnEvent(topic, events::add);
        RxBus.getInstance().post("reftopic", "1");
        TestApp.settle();
        // After unregistering, the second post reaches no one, so only "1" is in the list.
        RxBus.getInstance().unregister("reftopic", topic);
        RxBus.getInstance().post("reftopic", "2");
        TestApp.settle();
        assertEquals(Arrays.asList("1"), events);

        // nothing in the app gives HttpProxy its processor: a plain one, as a caller would
        HttpProxy.init(new IHttpProcessor() {
            @Override
            public void post(String url, Map<String, String> params, ICallBack callback) {
                try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                    callback.onSuccess(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                } catch (java.io.IOException e) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void get(String url, Map<String, String> params, ICallBack callback) {
                // GET is answered the same way as POST; the server content at the URL is the only
                // thing that matters to these callers.
                post(url, params, callback);
            }
        });
        List<CommonInfo> home = new ArrayList<>();
        HttpUtils.post(TestApp.server().baseUrl() + "api/index/index", new HashMap<>(), new HttpCallBack<CommonInfo>() {
            @Override
            public void onSuccess(CommonInfo info) {
                home.add(info);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
        // Walks the parsed home page down to its first free item, which fails if any level of
        // CommonInfo was left unparsed.
        assertEquals("倾听孩子的第一步", home.get(0).data.free.data.get(0).title);
    }

    @Test
    public void requestsAndTheEventBusKeepWhatTheyAreGiven() {
        TestApp.server();
        // Asks for consultants filtered by the given gender text and blocks until the first
        // unwrapped result arrives.
        ConsultUserInfo women = DsServiceApi.getInstance().getConsultUserData("", "女", "")
                .compose(RxUtils.<ConsultUserInfo>handleResult()).toBlocking().first();
        assertFalse(women.appointment.isEmpty());
        for (ConsultUserInfo.AppointmentBean row : women.appointment) {
            // Every returned row must carry the gender code "1", so no row of the other gender
            // passes the filter.
            assertEquals("1", row.user.gender);
        }

        // a body of another type is an error, not a success with null
        List<String> errors = new ArrayList<>();
        // The URL serves XML, which cannot be parsed as CommonInfo, so the callback must report
        // the parse-failure message through onError and never call onSuccess.
        HttpUtils.post(TestApp.server().baseUrl() + "update/version.xml", new HashMap<>(), new HttpCallBack<CommonInfo>() {
            @Override
            public void onSuccess(CommonInfo info) {
                errors.add("success " + info);
            }

            @Override
            public void onError(String errorMsg) {
                errors.add(errorMsg);
            }
        });
        assertEquals(Arrays.asList("数据解析异常"), errors);

        // a listener that registers on its tag while an event is delivered
        List<Object> events = new ArrayList<>();
        // The subscriber registers the same tag again while an event is being delivered. A single
        // post must still reach it exactly once and must not fail partway through.
        RxBus.getInstance().register("nested").subscribe(o -> {
            events.add(o);
            RxBus.getInstance().register("nested");
        });
        RxBus.getInstance().post("nested", "1");
        assertEquals(Arrays.asList("1"), events);
        // The one-argument unregister drops the tag as a whole, so the extra registration made
        // inside the subscriber does not outlive the test.
        RxBus.getInstance().unregister("nested");
    }

    @Test
    public void widgetsShowWhatTheyAreGiven() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BottomBar bar = new BottomBar(activity);
        bar.setData(new int[]{R.drawable.not_choosed, R.drawable.not_choosed}, new int[]{R.drawable.not_choosed, R.drawable.not_choosed},
                new String[]{"首页", "我的"});
        bar.showNum(1, "1");
        // A second count on the same tab replaces the first instead of adding to it.
        bar.showNum(1, "3");
        assertEquals("3", ((TextView) bar.getChildAt(1).findViewById(R.id.tv_num)).getText().toString());

        Button code = new Button(activity);
        new MessageCountTimer(code).start();
        TestApp.settle();
        assertTrue(code.getText().toString().endsWith("秒后重发"));
        // The countdown also sets a text colour; 0 would be fully transparent, which is why a
        // non-zero colour is checked.
        assertTrue(code.getCurrentTextColor() != 0);

        CommonEditText edit = new CommonEditText(activity, null);
        edit.setText("13800000001");
        // Setting text alone leaves the field's clear icon hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.imageview).getVisibility());

        PopUpManager.showPop(activity, R.layout.base_dialog_loading, 0.5f, activity, null);
        // The popup is made non-cancelable after being shown, so the ACTION_DOWN at (-1, -1) below
        // must leave it open.
        PopUpManager.setNoCancelSate(PopUpManager.popupWindow, 10, 10);
        PopUpManager.popupWindow.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -1, -1, 0));
        assertTrue(PopUpManager.popupWindow.isShowing());
        PopUpManager.dismiss();

        BarChart chart = new BarChart(activity);
        List<Float> days = Arrays.asList(1f, 2f, 3f, 4f, 5f, 6f, 7f);
        new BarChartManager(chart, activity).showBarChart(days, Arrays.asList(Arrays.asList(3f, 1f, 4f, 1f, 5f, 9f, 2f)),
                Arrays.asList("阅读"), Arrays.asList(0xff3366cc));
        // Drawing again on the same chart with two series must replace the single-series setup.
        // There is still one x-axis label per day value, seven in all.
        new BarChartManager(chart, activity).showBarChart(days, Arrays.asList(days, days), Arrays.asList("阅读", "收听"),
                Arrays.asList(0xff3366cc, 0xffcc6633));
        assertEquals(7, chart.getXAxis().getLabelCount());
    }

    @Test
    public void playerReleasesItsPlayerAndReportsAFileItCannotRead() throws Exception {
        List<ShadowMediaPlayer> created = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // EMULATE makes calls in a wrong player state behave as on a device instead of
            // throwing, so the manager's failure handling runs as it would there.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device answers
            created.add(shadow);
        });
        String url = TestApp.server().baseUrl() + "media/missing.wav";
        // Setting this data source throws IOException, so getDuration has to fall back to 0.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new java.io.IOException("not found"));
        assertEquals(0, MediaPlayerManager.getDuration(url));
        Uri file = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.mp3"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), file), new java.io.IOException("not found"));
        assertEquals(0, MediaPlayerManager.getSdCardDuration(RuntimeEnvironment.getApplication(), file.toString()));
        // Each of the three calls creates one player, and each fails at its data source. The last
        // one returns false instead of playing.
        assertFalse(MediaPlayerManager.getInstance().playSdCardFile(RuntimeEnvironment.getApplication(), file.toString(), null, null, null));
        // The listener is cleared before counting so players created by later tests are not
        // recorded.
        ShadowMediaPlayer.setCreateListener(null);
        assertEquals(3, created.size());
        for (ShadowMediaPlayer player : created) {
            // Every player reaches END, meaning each was released even though its setup threw.
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void datesCountLocalDaysAndAnswerBadText() {
        // A date with no time part does not match the expected pattern and yields the fallback
        // text instead of an exception.
        assertEquals("未知时间", DateUtils.format("2024-05-01"));

        // late yesterday, seen early today, in a zone where both fall on the same UTC day
        long now = System.currentTimeMillis(), u = now % 86_400_000L, gap = u / 2;
        // The offset is smaller than one day in milliseconds in magnitude, so it fits the int the
        // zone takes.
        java.util.TimeZone zone = new java.util.SimpleTimeZone((int) (gap / 2 - u), "test"), was = DateUtils.formatDate.getTimeZone();
        DateUtils.formatDate.setTimeZone(zone);
        DateUtils.formatDateTime.setTimeZone(zone);
        try {
            assertEquals("昨天", DateUtils.friendlyTime(DateUtils.formatDateTime.format(new java.util.Date(now - gap))));
        } finally {
            DateUtils.formatDate.setTimeZone(was);
            DateUtils.formatDateTime.setTimeZone(was);
        }
    }
}

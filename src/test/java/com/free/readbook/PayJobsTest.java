/*
 * Robolectric tests of bookings, lecture sign-up, coupons and VIP payment, each run as a new user
 * through the screens the app opens. Orders are created by posting straight to the TestApp server
 * with the user's token header and are then opened in PayDetailsActivity through its intent
 * extras. Outcomes are checked on the screens, in toasts and in the server's order, point and
 * coupon records. The static PaidAnswer flag decides whether Alipay reports a payment as paid; the
 * @After method puts it back to false and calls TestApp.quiet. The static counters users and days
 * keep mobiles and booking dates distinct across the tests of a run.
 */
package com.free.readbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PaidAnswer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evretec.common.view.BottomBar;
import com.evretec.common.manager.PopUpManager;
import com.free.readbook.home.activity.LessonListActivity;
import com.free.readbook.home.activity.PayDetailsActivity;
import com.free.readbook.home.activity.PayResActivity;
import com.free.readbook.home.activity.SelectCouponsActivity;
import com.free.readbook.main.activity.MainActivty;
import com.free.readbook.me.activity.CoachUserActivity;
import com.free.readbook.me.activity.ConsultUserActivity;
import com.free.readbook.me.activity.CouponsActivity;
import com.free.readbook.me.activity.MyLessonListActivity;
import com.free.readbook.me.activity.RenewVipActivity;
import com.free.readbook.me.activity.ToBeVipActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.ApiServer;

/** Issue 12: orders, payment, VIP and coupons (J42..J49), from the screens the app opens. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * Incremented by newUser(); forms the last four digits of each new mobile.
     */
    private static int users;
    /**
     * Incremented by book(); its value mod 6 picks which of six days a booking falls on.
     */
    private static int days;

    @After
    public void unpaid() {
        TestApp.quiet();
        // Resetting the flag keeps a test that set it to true from making later payments succeed.
        PaidAnswer.set(false);
    }

    // ---- helpers ----

    /** Registers a new user through the API (with the code the stand-in "sent") and logs in as them. */
    static String newUser() throws Exception {
        // E.g. the third new user gets 13712040003.
        String mobile = String.format("1371204%04d", ++users);
        // A null mobile sends no token, as registration needs none.
        call(null, "api/Register/sendSms", "logmobile", mobile, "event", "reg");
        call(null, "api/Register/reg", "mobile", mobile, "password", "123456", "code", TestApp.server().smsCode(mobile, "reg"));
        TestApp.loggedIn(mobile);
        return mobile;
    }

    /** Posts a form to the stand-in API as the user and answers the envelope's data (code 1 required). */
    static String call(String mobile, String path, String... form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestApp.server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The token is the one the server issued to this mobile, so the call acts as that user.
        if (mobile != null) {
            c.setRequestProperty("token", TestApp.server().tokenFor(mobile));
        }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject env = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any code other than 1 fails the test, with the whole envelope as the message.
            assertEquals(env.toString(), 1, env.get("code").getAsInt());
            // Primitive data, such as a new order id, comes back as its string; objects and arrays
            // as JSON text.
            return env.get("data").isJsonPrimitive() ? env.get("data").getAsString() : env.get("data").toString();
        }
    }

    /**
     * Books an online slot (coach 1 at 09:00 or counselor 3 at 10:00) as the booking screens do, nine
     * weeks ahead so that the other classes' bookings of the coming days don't clash; answers the order id.
     */
    static String book(String mobile, boolean coach) throws Exception {
        // The date is today plus 63 to 68 days, as days++ % 6 cycles 0 to 5, so the seventh
        // booking reuses the first date; e.g. the first call books today+63 at 09:00 for a coach,
        // in epoch seconds of the system zone.
        long t = LocalDate.now().plusDays(63 + days++ % 6).atTime(coach ? 9 : 10, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        // Coach bookings go to the Tutor endpoint with counselor_id 1, counselor bookings to the
        // Consult endpoint with consulter_id 3; type "0" is the online form the pay screen shows.
        return coach ? call(mobile, "api/Tutor/addTutor", "counselor_id", "1", "tutor_type", "0", "subscribe_time", "" + t)
                : call(mobile, "api/Consult/addConsult", "consulter_id", "3", "consult_type", "0", "subscribe_time", "" + t);
    }

    static JsonObject order(String mobile, String id) {
        // Ids are compared as strings because call() returns the order id as one; no match fails
        // with the missing id.
        for (JsonObject o : TestApp.server().orders(mobile)) {
            if (String.valueOf(o.get("id").getAsInt()).equals(id)) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // Collects the texts of the whole window, dialogs excluded.
        TestApp.texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    static void waitForText(Activity activity, String text) {
        TestApp.waitFor(() -> texts(activity).contains(text));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so a dead view fails here.
        assertTrue(activity.findViewById(id).performClick());
        TestApp.settle();
    }

    /** Answers the confirm dialog that shows this message with its right-hand button. */
    static void confirm(String message) {
        // The newest alert dialog must carry exactly this message before its positive button is
        // pressed; callers then wait for the outcome.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static PayDetailsActivity payScreen(String orderId, String type) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayDetailsActivity.class);
        // The screen reads the order id under "oderId"; the tests pass type "1" for a coach
        // booking and "2" for a counselor booking.
        intent.putExtra("oderId", orderId).putExtra("type", type);
        PayDetailsActivity pay = Robolectric.buildActivity(PayDetailsActivity.class, intent).setup().get();
        TestApp.waitFor(() -> pay.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return pay;
    }

    static View row(RecyclerView rv, int position) {
        // The adapter must hold the position before scrolling; scrolling makes RecyclerView bind a
        // holder, which is awaited next.
        TestApp.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.scrollToPosition(position);
        TestApp.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first search through the view tree; leaves that are not ViewGroups end the loop at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The main screen on its 我的 tab, once the user's info has loaded. */
    static MainActivty meTab() {
        MainActivty main = Robolectric.buildActivity(MainActivty.class).setup().get();
        BottomBar bar = main.findViewById(R.id.bottombar);
        ((ViewGroup) bar.getChildAt(2)).findViewById(com.evretec.common.R.id.ll_out).performClick();
        // Either the become-VIP row or the renew row shows only once the user's info has loaded.
        TestApp.waitFor(() -> main.findViewById(R.id.fragment_me_toBeVip) != null
                && (main.findViewById(R.id.fragment_me_toBeVip).isShown() || main.findViewById(R.id.fragment_me_vip_renew).isShown()));
        return main;
    }

    // ---- J42, J43: points ----

    @Test
    public void coachBookingPaidByPointsOnceThereAreEnoughAndTheResultLeadsToTheBookings() throws Exception {
        String me = newUser();
        String orderId = book(me, true);

        PayDetailsActivity pay = payScreen(orderId, "1");
        List<String> shown = texts(pay);
        assertTrue(shown.toString(), shown.containsAll(List.of("预约详情", "预约辅导师", "线上", "张老师", "￥ 100.00",
                order(me, orderId).get("order_number").getAsString(), "剩余0积分,无法积分支付", "积分不足")));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pay_yhq).getVisibility());
        click(pay, R.id.tv_pay);
        // Tapping pay without enough points shows the toast and leaves the order at state 0,
        // unpaid.
        assertEquals("您积分不够，可以去邀约他人注册、做题获取积分或者更换支付方式", TestApp.toast());
        assertEquals(0, order(me, orderId).get("state").getAsInt());

        // 130 points against a price of 100 leaves 30, shown as 30.0, with nothing left to pay.
        TestApp.server().grantPoints(me, 130);
        pay = payScreen(orderId, "1");
        assertEquals("使用后剩余积分:30.0", text(pay, R.id.tv_score));
        assertEquals("￥ 0", text(pay, R.id.tv_money));
        click(pay, R.id.tv_pay);
        confirm("是否确认用积分支付？");
        // A final copy for the method reference, as pay is reassigned further on.
        PayDetailsActivity paying = pay;
        TestApp.waitFor(paying::isFinishing);
        PayResActivity res = TestApp.next(pay, PayResActivity.class);
        // State 1 marks the order paid, and exactly the 100 points are taken.
        assertEquals(1, order(me, orderId).get("state").getAsInt());
        assertEquals(30, TestApp.server().points(me));
        assertEquals("查看预约", text(res, R.id.bt_msg));

        // The result button leads to the coach bookings and closes the result page.
        click(res, R.id.bt_msg);
        assertTrue(res.isFinishing());
        TestApp.next(res, CoachUserActivity.class);

        // Paying the paid order again: the server's message shows.
        pay = payScreen(orderId, "1");
        click(pay, R.id.tv_pay);
        confirm("是否确认用积分支付？");
        TestApp.waitForToast("订单已支付");
    }

    // ---- J42 type 3, J43 "3", J49 ----

    @Test
    public void lectureSignedUpAndPaidByPointsShowsInMyLectures() throws Exception {
        String me = newUser();
        // 60 points against the lecture's 50 leaves 10 afterwards.
        TestApp.server().grantPoints(me, 60);
        LessonListActivity lessons = Robolectric.buildActivity(LessonListActivity.class).setup().get();
        RecyclerView rv = lessons.findViewById(R.id.rv);
        View first = row(rv, 0);
        String title = ((TextView) first.findViewById(R.id.tv_lesson_name)).getText().toString();
        first.findViewById(R.id.tv_bm).performClick();
        // peek leaves the intent in place so TestApp.next can take it.
        TestApp.waitFor(() -> shadowOf(lessons).peekNextStartedActivity() != null);
        PayDetailsActivity pay = TestApp.next(lessons, PayDetailsActivity.class);
        TestApp.waitFor(() -> pay.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        List<String> shown = texts(pay);
        assertTrue(shown.toString(), shown.containsAll(List.of("购买课程", "授课老师", title, "赵老师", "北京市朝阳区建国路4号报告厅", "￥ 50.00")));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_yy_type).getVisibility());
        assertEquals("a coupon is for online bookings only", View.GONE, pay.findViewById(R.id.rl_pay_yhq).getVisibility());

        click(pay, R.id.tv_pay);
        confirm("是否确认用积分支付？");
        TestApp.waitFor(pay::isFinishing);
        PayResActivity res = TestApp.next(pay, PayResActivity.class);
        assertEquals("您已成功购买该课程", TestApp.toast());
        assertEquals("查看课程", text(res, R.id.bt_msg));
        assertEquals(10, TestApp.server().points(me));

        click(res, R.id.bt_msg);
        // Following the result button also closes the lecture list behind it.
        assertTrue("the lecture list closes", lessons.isFinishing());
        MyLessonListActivity mine = TestApp.next(res, MyLessonListActivity.class);
        View bought = row(mine.findViewById(R.id.rv), 0);
        List<String> row = new ArrayList<>();
        TestApp.texts(bought, row);
        assertTrue(row.toString(), row.contains(title) && row.contains("￥50.00"));
    }

    // ---- J42 coupon, J44, J45 ----

    @Test
    public void counselorBookingPaidWithACouponWhichThenShowsAsNoLongerUsable() throws Exception {
        String me = newUser();
        String orderId = book(me, false);
        PayDetailsActivity pay = payScreen(orderId, "2");
        assertTrue(texts(pay).containsAll(List.of("预约咨询师", "线上", "王老师", "￥ 200.00")));

        click(pay, R.id.rl_pay_yhq);
        SelectCouponsActivity select = TestApp.next(pay, SelectCouponsActivity.class);
        View coupon = row(select.findViewById(R.id.rv), 0);
        List<String> row = new ArrayList<>();
        TestApp.texts(coupon, row);
        assertTrue(row.toString(), row.contains("线上辅导体验券") && row.contains("可使用"));
        coupon.performClick();
        assertTrue(select.isFinishing());
        // The coupon screen returns result code 666 with the chosen coupon.
        assertEquals(666, shadowOf(select).getResultCode());
        // The result is handed to the pay screen by hand, with the intent it started and the
        // coupon screen's result intent.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, 666, shadowOf(select).getResultIntent());
        assertEquals("￥ 0", text(pay, R.id.tv_money));

        click(pay, R.id.tv_pay);
        TestApp.waitFor(pay::isFinishing);
        PayResActivity res = TestApp.next(pay, PayResActivity.class);
        JsonObject paid = order(me, orderId);
        assertEquals(1, paid.get("state").getAsInt());
        // pay_type 4 records the payment as made with a coupon, and the server marks the coupon
        // used.
        assertEquals(4, paid.get("pay_type").getAsInt());
        assertEquals(1, TestApp.server().coupons(me).get(0).get("used").getAsInt());
        click(res, R.id.bt_msg);
        TestApp.next(res, ConsultUserActivity.class);

        // My coupons (我的 > 我的优惠券): nothing usable, the used one under 已失效.
        MainActivty main = meTab();
        click(main, R.id.rl_wdzz);
        CouponsActivity coupons = TestApp.next(main, CouponsActivity.class);
        // The fragments of the coupons screen, index 0 holding usable coupons and index 1 expired
        // ones.
        List<androidx.fragment.app.Fragment> tabs = coupons.getSupportFragmentManager().getFragments();
        RecyclerView usable = tabs.get(0).getView().findViewById(R.id.rv);
        TestApp.waitFor(() -> usable.getAdapter() != null);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) usable.getAdapter()).getData().size());
        // The expired tab is chosen by tapping the view that shows its title.
        withText(coupons.findViewById(R.id.mag), "已失效").performClick();
        TestApp.settle();
        RecyclerView expired = tabs.get(1).getView().findViewById(R.id.rv);
        List<String> old = new ArrayList<>();
        TestApp.texts(row(expired, 0), old);
        assertTrue(old.toString(), old.contains("线上辅导体验券") && old.contains("已失效"));
    }

    // ---- J42 Alipay / WeChat, J43 failure ----

    @Test
    public void alipayAnswersUnpaidSoTheFailurePageShowsAndWechatCannotSend() throws Exception {
        String me = newUser();
        String orderId = book(me, true);
        PayDetailsActivity pay = payScreen(orderId, "1");
        click(pay, R.id.rl_pay_zfb);
        // Choosing Alipay keeps the full price, as no points or coupon apply.
        assertEquals("￥ 100.00", text(pay, R.id.tv_money));
        click(pay, R.id.tv_pay);
        TestApp.waitFor(pay::isFinishing);
        PayResActivity res = TestApp.next(pay, PayResActivity.class);
        // An unpaid answer leads to the failure page, and the order stays at state 0.
        assertEquals("重置支付", text(res, R.id.bt_msg));
        assertEquals(0, order(me, orderId).get("state").getAsInt());
        click(res, R.id.bt_msg);
        assertTrue(res.isFinishing());
        // The retry button only closes the page and starts nothing.
        assertEquals(null, shadowOf(res).getNextStartedActivity());

        PayDetailsActivity wx = payScreen(orderId, "1");
        click(wx, R.id.rl_pay_wx);
        click(wx, R.id.tv_pay);
        TestApp.waitFor(wx::isFinishing);
        JsonObject o = order(me, orderId);
        // A WeChat payment leaves a prepay_id on the order but no payment, and the screen closes
        // without a result page.
        assertTrue("the server made a WeChat prepay", o.has("prepay_id"));
        assertEquals(0, o.get("state").getAsInt());
        assertEquals(null, shadowOf(wx).getNextStartedActivity());
        // The WeChat API was made for the server's app id and could not send (no WeChat here).
        String sdk = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        assertTrue(sdk, sdk.contains("appId = wx0000000000000000") && sdk.contains("sendReq failed"));
    }

    // ---- J47 ----

    @Test
    public void becomeVipFromMeFailsWhileAlipayAnswersUnpaidAndShowsVipOnceItIsPaid() throws Exception {
        String me = newUser();
        MainActivty main = meTab();
        click(main, R.id.fragment_me_toBeVip);
        View pop = PopUpManager.popupWindow.getContentView();
        // The commit button stays disabled until ll_accept is tapped.
        assertFalse(pop.findViewById(R.id.bt_commit).isEnabled());
        pop.findViewById(R.id.ll_accept).performClick();
        pop.findViewById(R.id.bt_commit).performClick();
        ToBeVipActivity vip = TestApp.next(main, ToBeVipActivity.class);
        // The price arriving marks that the VIP order is loaded; the user's first order is that
        // VIP order, of type 4.
        TestApp.waitFor(() -> text(vip, R.id.tv_money).equals("198.00"));
        JsonObject o = TestApp.server().orders(me).get(0);
        assertEquals(4, o.get("type").getAsInt());
        assertEquals(o.get("order_number").getAsString(), text(vip, R.id.tv_order_num));
        assertEquals(me, text(vip, R.id.tv_name));
        assertEquals("成为VIP", text(vip, R.id.tv_title));
        assertFalse(text(vip, R.id.tv_time).isEmpty());

        click(vip, R.id.tv_pay);
        // While PaidAnswer is false the payment fails and the screen stays open.
        TestApp.waitForToast("支付失败,申请VIP失败");
        assertFalse(vip.isFinishing());

        PaidAnswer.set(true);
        click(vip, R.id.tv_pay);
        TestApp.waitForToast("您已成为VIP");
        assertTrue(vip.isFinishing());
        // settle() lets the tab refresh after the VIP screen closes, so the renew row replaces the
        // become-VIP row.
        TestApp.settle();
        assertFalse(main.findViewById(R.id.fragment_me_toBeVip).isShown());
        assertTrue(main.findViewById(R.id.fragment_me_vip_renew).isShown());
        // Nothing in the app tells the server: only Alipay's own notice would.
        assertFalse(TestApp.server().isVip(me));
    }

    // ---- J48 ----

    @Test
    public void renewVipChoosesTheWayToPayByItsNumericIdsAndPaysThroughAlipay() throws Exception {
        String me = newUser();
        // The user is made VIP on the server first, so the tab shows the renew row.
        TestApp.server().grantVip(me, 10);
        MainActivty main = meTab();
        click(main, R.id.fragment_me_vip_renew);
        RenewVipActivity renew = TestApp.next(main, RenewVipActivity.class);
        TestApp.waitFor(() -> text(renew, R.id.tv_money).equals("198.00"));
        assertEquals("续费VIP", text(renew, R.id.tv_title));

        click(renew, R.id.rl_pay_wx);
        // The selected payment's icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.point_select, shadowOf(((android.widget.ImageView) renew.findViewById(R.id.lv_pay_wx)).getDrawable()).getCreatedFromResId());
        click(renew, R.id.rl_pay_zfb);
        assertEquals(R.drawable.point_select, shadowOf(((android.widget.ImageView) renew.findViewById(R.id.lv_pay_zfb)).getDrawable()).getCreatedFromResId());
        click(renew, R.id.tv_pay);
        TestApp.waitForToast("支付失败,续费失败");

        PaidAnswer.set(true);
        click(renew, R.id.tv_pay);
        TestApp.waitForToast("续费成功");
        assertTrue(renew.isFinishing());

        // A fresh renew screen closes through its back button.
        RenewVipActivity again = Robolectric.buildActivity(RenewVipActivity.class).setup().get();
        click(again, R.id.rl_back);
        assertTrue(again.isFinishing());
    }
}

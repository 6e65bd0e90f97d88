/*
 * Runs a VIP purchase: on start it requests a VIP application id, loads that order's details into
 * the page, and lets the user pick a payment channel. Tapping pay confirms the order and asks the
 * server for payment data for the chosen channel. A "true" reply opens the result page directly;
 * otherwise the flow hands off to the Alipay or WeChat SDK. orderId and payType are the shared
 * state: orderId gates the pay button until the order has loaded, and payType selects both the
 * channel and the code sent to the server. Alipay results come back from a worker thread through
 * mHandler, which posts an EventBus message on success.
 */
package com.free.readbook.me.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.free.readbook.R;
import com.free.readbook.home.activity.PayResActivity;
import com.free.readbook.home.bean.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.BusInfo;
import com.evretec.common.bean.ConfirmOrderInfo;
import com.evretec.common.bean.VipOrderInfo;
import com.evretec.common.bean.WXPayInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.CustomDialogManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.DateUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 描述: 成为VIP
 */
public class ToBeVipActivity extends BaseActivity {
    private static final String TAG = ToBeVipActivity.class.getName();
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.lv_right)
    ImageView lvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.rl_lesson)
    RelativeLayout rlLesson;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_lesson_name)
    TextView tvLessonName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_pay_zfb)
    RelativeLayout rlPayZfb;
    @BindView(R.id.rl_pay_wx)
    RelativeLayout rlPayWx;
    @BindView(R.id.lv_pay_zfb)
    ImageView lvPayZfb;
    @BindView(R.id.lv_pay_wx)
    ImageView lvPayWx;

    /**
     * Payment channel code: 1 picks Alipay (the default), 2 picks WeChat and 3 marks a zero-amount
     * order; its string form is sent to the server as the pay type.
     */
    private int payType = 1;
    /**
     * -1 means no order has loaded yet; initGetOrderData replaces it with the server's order id.
     */
    private int orderId = -1;

    @Override
    protected int getContentLayout() {
        return R.layout.acitivty_tobevip;
    }

    @Override
    protected void init() {
        tvTitle.setText("成为VIP");
        initHttp();
        initPay();
    }

    private void initPay() {
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the order details arrive are ignored, so no confirm request is sent
                // without an id.
                if (orderId != -1) {
                    initSureOrder(orderId);
                }
            }
        });
    }


    private void initHttp() {
        //获取vip的code
        initGetVipCode();
    }


    private void initGetOrderData(Integer integer) {
        // Second step of the loading chain started by initGetVipCode; the loading overlay stays up
        // until this request succeeds or fails.
        DsServiceApi.getInstance().getVipOrderInfo(integer)
                .compose(
                        RxUtils.handleResult()).compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<VipOrderInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        rlLoading.setVisibility(View.GONE);
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(VipOrderInfo vipOrderInfo) {
                        rlLoading.setVisibility(View.GONE);
                        tvLessonName.setText(vipOrderInfo.getDetail().getRegister_name());
                        tvName.setText(vipOrderInfo.getDetail().getMobile());
                        tvOrderNum.setText(vipOrderInfo.getOrder_number());
                        // due_time is multiplied by 1000L, treating it as seconds and turning it
                        // into milliseconds; the long literal makes the multiplication run in long
                        // arithmetic.
                        String date = DateUtils.parseDateTime(vipOrderInfo.getDetail().getDue_time()*1000L, "yyyy-MM-dd HH:mm");
                        tvTime.setText(date);
                        // Formats the amount string to two decimals, so "12.5" becomes "12.50" and
                        // "30" becomes "30.00".
                        String re = String.format("%.2f", Double.parseDouble(vipOrderInfo.getPaymoney()));

                        tvMoney.setText(re);

                        // Because orderId is set last, the pay button becomes active only after
                        // every field above has been filled.
                        orderId = vipOrderInfo.getId();
                    }

                });
    }

    private void initSureOrder(int id) {
        // The progress dialog stays open across the confirm call and the following payment-data
        // call; the error paths and the payment replies close it.
        CustomDialogManager.show(this, "支付中...");
        DsServiceApi.getInstance().confirmOrder("" + id, "0", "")
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<ConfirmOrderInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomDialogManager.dissmiss();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(ConfirmOrderInfo confirmOrderInfo) {
                        // A free order overrides the user's choice with code 3, and payType keeps
                        // that value until the user taps a payment row again.
                        if (confirmOrderInfo.paymoney == 0) {
                            //金额为0时以支付方式3直接走接口
                            payType = 3;
                        }

                        switch (payType) {
                            case 1:
                                aliPay(confirmOrderInfo);
                                break;
                            case 2:
                                wxPay(confirmOrderInfo);
                                break;
                            // Code 3 reuses aliPay's request, so the server receives pay type "3"
                            // and the reply goes through the same "true", "false" and order-string
                            // branches.
                            case 3:
                                aliPay(confirmOrderInfo);
                                break;
                        }
                    }
                });
    }

    private void wxPay(ConfirmOrderInfo confirmOrderInfo) {
        // Asks the server for WeChat prepay fields for the confirmed order, sending the current
        // payType as text.
        DsServiceApi.getInstance().senWXPay(confirmOrderInfo.order_id, payType + "")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<WXPayInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomDialogManager.dissmiss();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(WXPayInfo s) {
                        // The dialog is closed before branching so that every reply, including a
                        // null one, ends the waiting state.
                        CustomDialogManager.dissmiss();
                        Log.d(TAG, "senPay" + s);
                        if (s != null) {
                            if ("true".equals(s)) {
                                PayResActivity.goActivity(ToBeVipActivity.this, "1");
                                finish();
                            } else if ("false".equals(s)) {
                                ToastUtils.show("支付失败");
                            } else {
                                payByWx(s);

                            }
                        }
                    }
                });
    }

    private void aliPay(ConfirmOrderInfo confirmOrderInfo) {
        DsServiceApi.getInstance().senPay(confirmOrderInfo.order_id, payType + "", "")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomDialogManager.dissmiss();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        CustomDialogManager.dissmiss();
                        Log.d(TAG, "senPay" + s);
                        // A reply of "true" opens the result page and closes this screen, and
                        // "false" shows a failure toast. Any other non-empty text is treated as
                        // the signed order string for payByZfb, while an empty reply does nothing.
                        if (!TextUtils.isEmpty(s)) {
                            if ("true".equals(s)) {
                                PayResActivity.goActivity(ToBeVipActivity.this, "1");
                                finish();
                            } else if ("false".equals(s)) {
                                ToastUtils.show("支付失败");
                            } else {
                                payByZfb(s);
                            }
                        }
                    }
                });
    }

    private void payByWx(WXPayInfo s) {
        // Copies each prepay field from the server reply into a PayReq and sends it to the WeChat
        // app through an API bound to the reply's app id.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, s.getAppid(), true);
        PayReq request = new PayReq();
        request.appId = s.getAppid();
        request.partnerId = s.getPartnerid();
        request.prepayId = s.getPrepayid();
        request.packageValue =s.getPackageX();
        request.nonceStr = s.getNoncestr();
        request.timeStamp = s.getTimestamp();
        request.sign = s.getSign();
        msgApi.sendReq(request);
        // This screen closes right after the hand-off, so the WeChat result is not handled here.
        finish();
    }

    private void payByZfb(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the Alipay flow ends, which is why it runs on the
                // worker thread started below; the boolean asks the SDK to show its loading UI.
                PayTask alipay = new PayTask(ToBeVipActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map travels as msg.obj so that handleMessage, running on the thread
                // that created mHandler, can update the UI.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * First request of the page: the returned Integer is the id used to fetch the VIP order
     * details, and a null id stops the chain while leaving the loading overlay visible.
     */
    private void initGetVipCode() {
        DsServiceApi.getInstance().vipApply()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        rlLoading.setVisibility(View.GONE);
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (integer == null) return;
                        initGetOrderData(integer);
                    }
                });
    }

    @OnClick({R.id.rl_pay_zfb, R.id.rl_pay_wx, R.id.rl_back, R.id.lv_pay_zfb, R.id.lv_pay_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_zfb:
                // Switching channel only updates the selection icons; the new code takes effect on
                // the next pay tap.
                payType = 1;
                sysState();
                break;
            case R.id.rl_pay_wx:
                payType = 2;
                sysState();

                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Toggles the two radio-style icons to mirror payType; code 3 matches neither branch and
     * leaves the icons unchanged.
     */
    private void sysState() {
        if (payType == 1) {
            lvPayZfb.setImageResource(R.drawable.point_select);
            lvPayWx.setImageResource(R.drawable.point_normal);
        } else if (payType == 2) {
            lvPayZfb.setImageResource(R.drawable.point_normal);
            lvPayWx.setImageResource(R.drawable.point_select);
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.show("您已成为VIP");
                        BusInfo busInfo = new BusInfo();
                        // Subscribers of the default EventBus can react to type 2407 once the VIP
                        // purchase reports success.
                        busInfo.type = 2407;
                        EventBus.getDefault().post(busInfo);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.show("支付失败,申请VIP失败");
                    }
                    break;
                }

            }
        }
    };
}

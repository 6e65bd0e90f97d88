/*
 * Renews VIP membership. On start it asks the server for a renewal id, loads that order into the
 * page and keeps the order id for the pay button. Paying confirms the order, then requests payment
 * data for the chosen method; the reply either reports a result at once or is handed to the WeChat
 * or Alipay SDK. Alipay runs on a worker thread and posts its result to mHandler on the main
 * thread, which on success posts a BusInfo event and closes the screen. payType is shared by the
 * method buttons, the confirm step and both payment requests.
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

public class RenewVipActivity extends BaseActivity {

    private static final String TAG=RenewVipActivity.class.getName();
    @BindView(R.id.lv_right)
    ImageView lvRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.lv_pay_wx)
    ImageView lvPayWx;
    @BindView(R.id.rl_pay_wx)
    RelativeLayout rlPayWx;
    @BindView(R.id.lv_pay_zfb)
    ImageView lvPayZfb;
    @BindView(R.id.rl_pay_zfb)
    RelativeLayout rlPayZfb;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_lesson_name)
    TextView tvLessonName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_lesson)
    RelativeLayout rlLesson;

    /**
     * 1 is Alipay and 2 is WeChat (set by the method rows), and 3 is forced when the confirmed
     * amount is zero; the value is also sent to the payment endpoints as text.
     */
    private int payType = 1;
    /**
     * -1 means no order is loaded yet, and pay taps are ignored until initGetOrderData stores a
     * real id.
     */
    private int orderId = -1;

    @Override
    protected int getContentLayout() {
        return R.layout.acitivty_tobevip;
    }

    @Override
    protected void init() {
        tvTitle.setText("续费VIP");
        initHttp();
        initPay();
    }

    private void initPay() {
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderId != -1) {
                    initSureOrder(orderId);
                }
            }
        });
    }


    /**
     * Starts the two-step load: the renewal id from initGetVipCode feeds initGetOrderData.
     */
    private void initHttp() {
        initGetVipCode();
    }

    /**
     * 获取VIP续费订单信息(用于订单页面内容展示)
     * @param coupon_id 续费接口返回的id
     */
    private void initGetOrderData(Integer coupon_id) {
        DsServiceApi.getInstance().getVipOrderInfo(coupon_id)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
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
                    public void onNext(VipOrderInfo info) {
                        rlLoading.setVisibility(View.GONE);
                        tvLessonName.setText(info.getDetail().getRegister_name());
                        tvName.setText(info.getDetail().getMobile());
                        tvOrderNum.setText(info.getOrder_number());
                        // due_time is treated as seconds and scaled to milliseconds; 1000L keeps
                        // the product a long, since 3000000 * 1000 = 3000000000 would exceed the
                        // int maximum of 2147483647.
                        String s = DateUtils.parseDateTime(info.getDetail().getDue_time() * 1000L, "yyyy-MM-dd HH:mm");
                        tvTime.setText(s);
                        // paymoney arrives as text and is shown with two decimals, for example
                        // "98" becomes "98.00"; text that is not a number throws here.
                        String format = String.format("%.2f", Double.parseDouble(info.getPaymoney()));
                        tvMoney.setText(format);
                        // This id, not the renewal id, is the one confirmed when pay is tapped.
                        orderId=info.getId();
                    }
                });
    }

    /**
     * 确认订单
     *
     * @param order_id
     */
    private void initSureOrder(int order_id) {
        // The dialog stays open through confirmation; the payment callbacks close it on both
        // success and error.
        CustomDialogManager.show(this, "支付中...");
        DsServiceApi.getInstance().confirmOrder(order_id + "", "0", "")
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
                    public void onNext(ConfirmOrderInfo info) {
                        // A zero amount switches payType to 3 and takes the Alipay request path
                        // with 3 as the type, so the server's reply decides, for example "true"
                        // goes straight to the result page.
                        if (info.paymoney == 0) {
                            // payType is not reset here, so it stays 3 for any later attempt until
                            // a method row is tapped again.
                            payType = 3;
                        }
                        switch (payType) {
                            case 1:
                                aliPay(info);
                                break;
                            case 2:
                                wxPay(info);
                                break;
                            case 3:
                                aliPay(info);
                                break;
                        }
                    }
                });
    }

    private void wxPay(ConfirmOrderInfo info) {
        DsServiceApi.getInstance().senWXPay(info.order_id, payType + "")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<WXPayInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the dialog opened by initSureOrder, because confirmation does not
                        // close it.
                        CustomDialogManager.dissmiss();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(WXPayInfo info) {
                        CustomDialogManager.dissmiss();
                        Log.d(TAG, "senPay"+info);
                        if (info != null) {
                            if ("true".equals(info)) {
                                PayResActivity.goActivity(RenewVipActivity.this, "1");
                                finish();
                            } else if ("false".equals(info)){
                                ToastUtils.show("支付失败");
                            }else {
                                payByWx(info);
                            }
                        }
                    }
                });
    }

    private void aliPay(ConfirmOrderInfo info) {
        DsServiceApi.getInstance().senPay(info.order_id, payType + "", "")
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
                        Log.d(TAG, "senPay"+s);
                        // An empty reply only closes the dialog. "true" means paid with no SDK
                        // step and opens the result page, "false" is a failure, and any other text
                        // is passed to payByZfb as the Alipay order string.
                        if (!TextUtils.isEmpty(s)) {
                            if ("true".equals(s)) {
                                PayResActivity.goActivity(RenewVipActivity.this, "1");
                                finish();
                            } else if ("false".equals(s)){
                                ToastUtils.show("支付失败");
                            }else {
                                payByZfb(s);
                            }
                        }
                    }
                });
    }

    private void payByWx(WXPayInfo wxPayInfo) {
        // Fills the request with the fields from the server's reply and hands it to the WeChat
        // app; the screen then closes at once, so the outcome is not handled here.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, wxPayInfo.getAppid(), true);
        PayReq request = new PayReq();
        request.appId = wxPayInfo.getAppid();
        request.partnerId = wxPayInfo.getPartnerid();
        request.prepayId = wxPayInfo.getPrepayid();
        request.packageValue = wxPayInfo.getPackageX();
        request.nonceStr = wxPayInfo.getNoncestr();
        request.timeStamp = wxPayInfo.getTimestamp();
        request.sign = wxPayInfo.getSign();
        msgApi.sendReq(request);
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj carries the map returned by payV2 on the pay thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // Only a resultStatus of "9000" takes the success branch; every other status,
                    // a cancel included, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("续费成功");
                        BusInfo busInfo=new BusInfo();
                        busInfo.type= 2407;
                        EventBus.getDefault().post(busInfo);
                        finish();
                    } else {
                        ToastUtils.show("支付失败,续费失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Tag that payByZfb puts on its messages so handleMessage picks the payment branch.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private void payByZfb(final String orderInfo) {
        // orderInfo由服务端返回，在子线程中调起支付宝支付，结果交给mHandler处理
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RenewVipActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                // thread rather than the main thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map back to the main thread through mHandler.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void initGetVipCode() {
        DsServiceApi.getInstance().vipRenew()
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
                    public void onNext(Integer id) {
                        // With a null id the loading overlay stays up and no order id is stored,
                        // so the pay button does nothing.
                        if (id==null){
                            return;
                        }
                        initGetOrderData(id);
                    }
                });
    }

    /**
     * The switch acts only on back and the two payment rows; a click from any other bound id falls
     * through with no effect.
     */
    @OnClick({2131820843, 2131820852, 2131820846, 2131820845, 2131820848})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_pay_zfb:
                payType = 1;
                sysState();
                break;
            case R.id.rl_pay_wx:
                payType = 2;
                sysState();
                break;
        }
    }

    /**
     * Marks the chosen method's icon; a payType of 3 leaves both icons unchanged.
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
}

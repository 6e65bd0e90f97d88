/*
 * Shows one order's payment page and runs its payment in one of four modes held in payType: 1 and
 * 2 come from the rl_pay_zfb and rl_pay_wx rows, 3 pays with points and 4 applies a coupon picked
 * in SelectCouponsActivity. goActivity passes the order id and a type. init reads them, sets the
 * title and visible rows by type, then loads the order with http, whose result fills the prices
 * and the points check. Tapping tv_pay goes doPayAction, createOrder, then aliPay or wxPay. The
 * reply either opens PayResActivity with a code derived from type or hands off to the Alipay
 * PayTask or the WeChat IWXAPI.
 */
package com.free.readbook.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.free.readbook.home.bean.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.ConfirmOrderInfo;
import com.evretec.common.bean.CouponsBean;
import com.evretec.common.bean.PayInfo;
import com.evretec.common.bean.WXPayInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.CustomDialogManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.ArithUtil;
import com.evretec.common.utils.DateUtils;
import com.evretec.common.view.dialog.DialogUtil;

import java.util.Map;

import rx.Subscriber;

public class PayDetailsActivity extends BaseActivity{

    private String orderId;
    private String type;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_lesson_name)
    TextView tvLessonName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.lv_pay_zfb)
    ImageView lvPayZfb;
    @BindView(R.id.lv_pay_wx)
    ImageView lvPayWx;
    @BindView(R.id.lv_pay_score)
    ImageView lvPayScore;

    /**
     * Selected payment mode, 3 (points) by default; sysState draws the selection from it, the
     * click handler and onActivityResult set it, and createOrder may overwrite it before paying.
     */
    private int payType =3;
    /**
     * Raw text from the order page, stored by setPageData; the points row parses both as doubles,
     * so they must be set before that row is tapped.
     */
    private String payMoney;
    private String userScore;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_addrss)
    LinearLayout llAddress;
    @BindView(R.id.tv_yy_type)
    TextView tvYyType;
    @BindView(R.id.rl_pay_zfb)
    RelativeLayout rlZfb;
    @BindView(R.id.rl_pay_wx)
    RelativeLayout rlWx;
    /**
     * Sent to confirmOrder as "1" or "0": 1 while paying with points, set to 0 by the two
     * third-party rows and by sysState in coupon mode.
     */
    private int is_score =1;
    /**
     * Result of the last points-versus-price check; doPayAction refuses a points payment while it
     * is false.
     */
    private boolean hasScore =true;
    private static final String TAG = PayDetailsActivity.class.getName();

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Receives the PayTask result that payByZfb posts from its worker thread; the no-argument
     * Handler binds to the Looper of the thread that builds the activity, so handleMessage runs
     * there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Any status other than the success value, including a cancel, opens the
                    // result page with code "2". Success maps type "1", "2", "3" to codes "1",
                    // "4", "3". An unknown type opens nothing, but the page still finishes.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if ("1".equals(type)) {
                            PayResActivity.goActivity(PayDetailsActivity.this, "1");
                        } else if ("2".equals(type)) {
                            PayResActivity.goActivity(PayDetailsActivity.this, "4");
                        } else if ("3".equals(type)) {
                            PayResActivity.goActivity(PayDetailsActivity.this, "3");
                        }
                        finish();
                    } else {
                        //跳到支付失败页面
                        PayResActivity.goActivity(PayDetailsActivity.this, "2");
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * Set only when onActivityResult receives a coupon and cleared by the other payment rows;
     * createOrder reads it to choose mode 4 over mode 3 when nothing is left to pay.
     */
    private boolean isUseCoupons =false;
    /**
     * Starts null, becomes the chosen coupon id, and is reset to an empty string by the other
     * rows; it is sent as-is to confirmOrder and senPay.
     */
    private String couponsId;

    public static void goActivity(Context context,String orderId,String type) {
        Intent intent = new Intent(context, PayDetailsActivity.class);
        // The extra key is spelled "oderId", and initIntent reads the same spelling, so both must
        // change together.
        intent.putExtra("oderId", orderId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_pay_details;
    }

    @Override
    protected void init() {
        // initIntent must come first, because initTitle, initState and http all read type or
        // orderId.
        initIntent();
        initTitle();
        initState();
        http();
    }

    private void initIntent() {
        orderId = getIntent().getStringExtra("oderId");
        type = getIntent().getStringExtra("type");
    }

    /**
     * Type "3" shows the lesson row and hides the appointment-type row; "1" and "2" do the reverse
     * and differ only in the label. Any other type leaves the layout as inflated.
     */
    private void initState() {
        if ("1".equals(type)){
            llLesson.setVisibility(View.GONE);
            llYyType.setVisibility(View.VISIBLE);
            tvTypeName.setText("预约辅导师");
        }else if("2".equals(type)){
            llLesson.setVisibility(View.GONE);
            llYyType.setVisibility(View.VISIBLE);
            tvTypeName.setText("预约咨询师");
        }else if("3".equals(type)){
            llLesson.setVisibility(View.VISIBLE);
            llYyType.setVisibility(View.GONE);
            tvTypeName.setText("授课老师");
        }

    }

    /**
     * The content stays hidden behind the loading view until the order page returns. On error the
     * content is shown without order data and the error message is toasted.
     */
    private void http() {
        rlLoading.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        DsServiceApi.getInstance().getOrderPage(orderId)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<PayInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        rlLoading.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(PayInfo payInfo) {
                        rlLoading.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                        // sysState runs before setPageData, so in the default points mode the
                        // icons are drawn first and setPageData then writes the points and price
                        // texts.
                        initListener();
                        sysState();
                        setPageData(payInfo);

                    }
                });
    }

    /**
     * Type "3" fills the course fields; other types fill the appointment fields. For type "1" the
     * online/offline flag comes from detail.tutor_type, and for type "2" it comes from
     * payInfo.online. Either online case also shows the coupon row, and an empty address shows a
     * placeholder.
     */
    private void setPageData(PayInfo payInfo) {
        if (payInfo == null){
            return;
        }
        PayInfo.DetailBean detail = payInfo.detail;
        if (detail != null){
            if ("3".equals(type)){
                tvLessonName.setText(detail.title);
                if (TextUtils.isEmpty(detail.course_address)){
                    tvAddress.setText("暂无");
                }else {
                    tvAddress.setText(detail.course_address);
                }
                // Times arrive in seconds; the 1000L factor turns them into milliseconds in long
                // arithmetic, so 90 becomes 90000.
                tvTime.setText(DateUtils.parseDateTime(detail.course_time* 1000L, "yyyy-MM-dd HH:mm"));
                tvName.setText(detail.lecturer);
            }else {
                if ("1".equals(type)){
                    if ("0".equals(detail.tutor_type)){
                        tvYyType.setText("线上");
                        llAddress.setVisibility(View.GONE);
                        rlPayYhq.setVisibility(View.VISIBLE);
                    }else if("1".equals(detail.tutor_type)){
                        tvYyType.setText("线下");
                        llAddress.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(detail.tutor_address)){
                            tvAddress.setText("暂无");
                        }else {
                            tvAddress.setText(detail.tutor_address);
                        }
                     }
                }else if("2".equals(type)){
                    // online is appended to an empty string so that its value is compared as text
                    // against "0" and "1".
                    if ("0".equals(payInfo.online+"")){
                        tvYyType.setText("线上");
                        llAddress.setVisibility(View.GONE);
                        rlPayYhq.setVisibility(View.VISIBLE);
                    }else if("1".equals(payInfo.online+"")){
                        tvYyType.setText("线下");
                        llAddress.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(detail.consult_address)){
                            tvAddress.setText("暂无");
                        }else {
                            tvAddress.setText(detail.consult_address);
                        }
                    }
                }
                tvName.setText(detail.counselor_name);
                tvTime.setText(DateUtils.parseDateTime(payInfo.subscribe_time* 1000L, "yyyy-MM-dd HH:mm"));

            }
        }
        tvOrderNum.setText(payInfo.order_number);
        payMoney = payInfo.money;
        userScore = payInfo.userscore;
        tvScore.setText("使用后剩余积分:"+payInfo.userscore);
        // Both amounts are shown with two decimals, so "12.5" becomes "12.50"; money is the total
        // and paymoney the amount still to pay.
        String money = String.format("%.2f", Double.parseDouble(payInfo.money));
        tvPayTotal.setText("￥ "+money);
        String moneys = String.format("%.2f", Double.parseDouble(payInfo.paymoney));
        tvMoney.setText("￥ "+moneys);
        // The points check compares userscore with money, not paymoney. With 50 points and money
        // "80", 50 < 80, so hasScore becomes false and the texts report too few points.
        double score = Double.parseDouble("" +userScore);
        double paymoney =  Double.parseDouble(payMoney);
        if (score >= paymoney){
            tvScore.setText("使用后剩余积分:"+ ArithUtil.sub(score,paymoney));
            tvMoney.setText("￥ 0");
            hasScore = true;
        }else {
            tvScore.setText("剩余"+userScore+"积分,无法积分支付");
            tvMoney.setText("积分不足");
            hasScore =false;
        }
    }

    /**
     * Selects exactly one of the four icons for payType; only mode 4 also rewrites the texts and
     * sets is_score to 0, and a value outside 1 to 4 changes nothing.
     */
    private void sysState() {
        if (payType ==3){
            lvPayZfb.setImageResource(R.drawable.point_normal);
            lvPayWx.setImageResource(R.drawable.point_normal);
            ivPayYhq.setImageResource(R.drawable.point_normal);
            lvPayScore.setImageResource(R.drawable.point_select);
        }else if (payType ==1){
            lvPayZfb.setImageResource(R.drawable.point_select);
            lvPayWx.setImageResource(R.drawable.point_normal);
            lvPayScore.setImageResource(R.drawable.point_normal);
            ivPayYhq.setImageResource(R.drawable.point_normal);
        }else if (payType ==2){
            lvPayZfb.setImageResource(R.drawable.point_normal);
            lvPayScore.setImageResource(R.drawable.point_normal);
            lvPayWx.setImageResource(R.drawable.point_select);
            ivPayYhq.setImageResource(R.drawable.point_normal);
        }else if(payType ==4){
            lvPayZfb.setImageResource(R.drawable.point_normal);
            lvPayScore.setImageResource(R.drawable.point_normal);
            lvPayWx.setImageResource(R.drawable.point_normal);
            ivPayYhq.setImageResource(R.drawable.point_select);
            tvMoney.setText("￥ 0");
            tvScore.setText("积分:"+ userScore);
            is_score =0;
        }
    }

    private void initTitle() {
        if ("3".equals(type)){
            tvTitle.setText("购买课程");
        }else {
            tvTitle.setText("预约详情");
        }
    }

    /**
     * Points mode needs the hasScore check and a confirmation dialog before createOrder; every
     * other mode creates the order at once.
     */
    private void doPayAction() {
        if (payType ==3){
            if(!hasScore){
                ToastUtils.show("您积分不够，可以去邀约他人注册、做题获取积分或者更换支付方式");
                return;
            }
            DialogUtil.show(PayDetailsActivity.this, "是否确认用积分支付？", "取消", "确定",
                    new DialogUtil.ClickListener() {
                        @Override
                        public void onRightClicked() {
                            createOrder();
                        }
                    });
        }else {
            createOrder();
        }
    }

    /** 创建订单 */
    public void createOrder() {
        // The progress dialog opened here stays up through aliPay or wxPay; it is closed by their
        // callbacks or by this request's error.
        CustomDialogManager.show(this, "支付中...");

        DsServiceApi.getInstance().confirmOrder(orderId,is_score+"",couponsId)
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
                        // When the server reports nothing left to pay, the chosen mode is
                        // replaced: 4 if a coupon is in use, otherwise 3. For example, choosing
                        // rl_pay_wx (2) with no coupon and a paymoney of 0 ends in mode 3 and goes
                        // through aliPay.
                        if (confirmOrderInfo.paymoney == 0){
                            if (isUseCoupons){
                                payType = 4;
                            }else {
                                payType = 3;
                            }
                        }
                        // Modes 1, 3 and 4 all go through aliPay's senPay request, which carries
                        // payType; only mode 2 uses wxPay.
                        switch (payType) {
                            case 1:
                                aliPay(confirmOrderInfo);

                                break;
                            case 2:
                                wxPay(confirmOrderInfo);
                                break;
                            case 3:
                                aliPay(confirmOrderInfo);
                                break;
                            case 4:
                                aliPay(confirmOrderInfo);
                                break;
                        }
                    }
                });
    }

    /**
     * The reply string chooses the outcome. "true" opens the result page with the same type
     * mapping as mHandler and finishes, and "false" only shows a toast. An empty reply does
     * nothing, and any other text is passed to payByZfb as the order string for PayTask.
     */
    private void aliPay(ConfirmOrderInfo confirmOrderInfo) {
        DsServiceApi.getInstance().senPay(confirmOrderInfo.order_id, payType+"",couponsId)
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
                    public void onNext(String result) {
                        // The dialog closes before the reply is inspected, so every branch below,
                        // including the early return, leaves it dismissed.
                        CustomDialogManager.dissmiss();
                        Log.d(TAG, "senPay" + result);
                        if (TextUtils.isEmpty(result)){
                            return;
                        }
                        if ("true".equals(result)){
                            switch (type) {
                                case "1":
                                    PayResActivity.goActivity(PayDetailsActivity.this, "1");
                                    break;
                                case "2":
                                    PayResActivity.goActivity(PayDetailsActivity.this, "4");
                                    break;
                                case "3":
                                    PayResActivity.goActivity(PayDetailsActivity.this, "3");
                                    break;
                            }
                            finish();
                        }else if("false".equals(result)){
                            ToastUtils.show("支付失败");
                        }else {
                            payByZfb(result);
                        }
                    }
                });
    }

    /**
     * Sends the order id and mode to senWXPay. A non-null reply that equals neither the "true" nor
     * the "false" string goes to payByWx; a null reply only closes the dialog.
     */
    private void wxPay(ConfirmOrderInfo confirmOrderInfo) {

        DsServiceApi.getInstance().senWXPay(confirmOrderInfo.order_id,payType+"")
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
                    public void onNext(WXPayInfo wxPayInfo) {
                        CustomDialogManager.dissmiss();
                        Log.d(TAG, "senPay" + wxPayInfo);
                        if (wxPayInfo != null) {
                            if ("true".equals(wxPayInfo)){
                                switch (type) {
                                    case "1":
                                        PayResActivity.goActivity(PayDetailsActivity.this, "1");
                                        break;
                                    case "2":
                                        PayResActivity.goActivity(PayDetailsActivity.this, "4");
                                        break;
                                    case "3":
                                        PayResActivity.goActivity(PayDetailsActivity.this, "3");
                                        break;
                                }
                                finish();
                            }else if("false".equals(wxPayInfo)){
                                ToastUtils.show("支付失败");
                            }else {
                                payByWx(wxPayInfo);
                            }
                        }
                    }
                });
    }

    /** 去微信支付 */
    private void payByWx(WXPayInfo wxPayInfo) {
        // Copies each reply field into a PayReq and sends it through an IWXAPI created with the
        // reply's app id. The activity finishes right after sending, so no payment result comes
        // back to this screen.
        IWXAPI api = WXAPIFactory.createWXAPI(PayDetailsActivity.this, wxPayInfo.getAppid(), true);
        PayReq req = new PayReq();
        req.appId = wxPayInfo.getAppid();
        req.partnerId = wxPayInfo.getPartnerid();
        req.prepayId = wxPayInfo.getPrepayid();
        req.packageValue = wxPayInfo.getPackageX() ;
        req.nonceStr = wxPayInfo.getNoncestr();
        req.timeStamp = wxPayInfo.getTimestamp();
        req.sign = wxPayInfo.getSign();
        api.sendReq(req);
        finish();
    }


    /** 去支付宝支付 */
    private void payByZfb(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on this worker
                // thread; its result map is then posted to mHandler under SDK_PAY_FLAG.
                PayTask alipay = new PayTask(PayDetailsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void initListener() {

    }
    @BindView(R.id.rl_lesson)
    RelativeLayout llLesson;
    @BindView(R.id.ll_yy_type)
    RelativeLayout llYyType;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.rl_pay_yhq)
    RelativeLayout rlPayYhq;
    @BindView(R.id.iv_pay_yhq)
    ImageView ivPayYhq;

    /**
     * Either third-party row clears the coupon, turns off points and shows the raw payMoney. The
     * points row repeats the check from setPageData. The coupon row opens SelectCouponsActivity
     * with request code 555, and the choice arrives in onActivityResult.
     */
    @OnClick({R.id.rl_back, R.id.rl_pay_zfb, R.id.rl_pay_wx, R.id.tv_pay, R.id.rl_pay_score,R.id.rl_pay_yhq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_pay_zfb:
                isUseCoupons =false;
                couponsId="";
                payType = 1;
                sysState();
                is_score = 0;
                tvScore.setText("积分:"+userScore);
                tvMoney.setText("￥ "+payMoney);
                break;
            case R.id.rl_pay_wx:
                couponsId="";
                isUseCoupons =false;
                payType = 2;
                sysState();
                is_score = 0;
                tvScore.setText("积分:"+userScore);
                tvMoney.setText("￥ "+payMoney);

                break;
            case R.id.tv_pay:
                doPayAction();
                break;
                case R.id.rl_pay_score:
                    isUseCoupons =false;
                    couponsId = "";
                is_score =1;
                payType = 3;
                sysState();
                // Parsing assumes setPageData has already stored userScore and payMoney from a
                // loaded order.
                double score = Double.parseDouble("" +userScore);
                double paymoney =  Double.parseDouble(payMoney);
                    if (score >= paymoney){
                        tvScore.setText("使用后剩余积分:"+ ArithUtil.sub(score,paymoney));
                        tvMoney.setText("￥ 0");
                        hasScore = true;
                    }else {
                        tvScore.setText("剩余"+userScore+"积分,无法积分支付");
                        tvMoney.setText("积分不足");
                        hasScore =false;
                    }
                break;
            case R.id.rl_pay_yhq:
                Intent intent = new Intent(this, SelectCouponsActivity.class);
                startActivityForResult(intent,555);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0, the platform's RESULT_CANCELED value, returns early and keeps the
        // current mode.
        if (resultCode == 0) {
            return;
        }
        // Only request 555 with result 666 carries a coupon. Its id becomes couponsId as text and
        // the page switches to mode 4, where sysState shows a zero price and sets is_score to 0.
        if(requestCode == 555 && resultCode == 666){
            CouponsBean couponsBean = (CouponsBean) data.getSerializableExtra("CouponsBean");
            payType = 4;
            couponsId = couponsBean.getId()+"";
            isUseCoupons =true;
            sysState();
        }
    }
}

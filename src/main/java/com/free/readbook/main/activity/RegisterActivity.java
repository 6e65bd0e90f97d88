/*
 * Registers an account by phone number in two steps. First the user requests a verification code,
 * which starts a countdown on the code button; then they submit phone, code and a password typed
 * twice. Both requests go through DsServiceApi with RxUtils result handling and scheduling, and
 * any error shows its message as a toast. On success the returned user data is saved with SPUtils,
 * the main screen opens and this one finishes.
 */
package com.free.readbook.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.R;
import com.free.readbook.constant.ToastConstant;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.LoginBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.MessageCountTimer;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.UiUtils;
import com.evretec.common.view.cleanedittext.CommonEditText;

import rx.Subscriber;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_tel)
    CommonEditText etTel;
    @BindView(R.id.et_yzm)
    CommonEditText etYzm;
    @BindView(R.id.bt_yzm)
    Button btYzm;
    @BindView(R.id.et_new_pwd)
    CommonEditText etNewPwd;
    @BindView(R.id.et_new_pwd_ag)
    CommonEditText etNewPwdAg;

    /**
     * Counts down on the code button once a code is requested. It is built in init, so it exists
     * before any click can reach initGetCode.
     */
    private MessageCountTimer timeCount;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {

        initCountDown();
    }

    /**
     * 初始化倒计时
     */
    private void initCountDown() {
        // The arguments give 60000 ms counted in 1000 ms steps, which is sixty one-second steps
        // shown on btYzm, with the string resource and the two colors passed along.
        timeCount = new MessageCountTimer(60000, 1000, btYzm, R.string.txt_getMsgCode_validate, getResources().getColor(R.color.tvblack), getResources().getColor(R.color.black));
    }


    @OnClick({R.id.rl_close, R.id.bt_yzm,
            R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.bt_yzm:
                initGetCode();
                break;
            case R.id.bt_login:
                doRegister();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void initGetCode() {
        String phone = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(ToastConstant.userNameEmpty);
            return;
        }
        // The countdown starts before the request is sent, so it runs even when sending fails. The
        // literal "reg" goes to the server along with the phone number.
        timeCount.start();
        DsServiceApi.getInstance().getTestCode(phone, "reg")
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false result shows nothing; only true confirms that the code was sent.
                        if (aBoolean) {
                            ToastUtils.show(ToastConstant.sendCodeSuccess);
                        }
                    }
                });
    }


    private void doRegister() {
        // Checks run in this order: phone, code, password, repeated password, then equality. The
        // first that fails shows its toast and stops, so one tap gives at most one message. Values
        // are trimmed, so spaces at either end are neither checked nor sent.
        final String myPhone = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(myPhone)) {
            ToastUtils.show(ToastConstant.userNameEmpty);
            return;
        }
        String myYzm = etYzm.getText().toString().trim();
        if (TextUtils.isEmpty(myYzm)) {
            ToastUtils.show(ToastConstant.testCodeEmpty);
            return;
        }
        String myPwd = etNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(myPwd)) {
            ToastUtils.show(ToastConstant.passWordEmpty);
            return;
        }
        String myPwdAg = etNewPwdAg.getText().toString().trim();
        if (TextUtils.isEmpty(myPwdAg)) {
            ToastUtils.show(ToastConstant.passWordAgain);
            return;
        }

        if (!myPwd.equals(myPwdAg)) {
            ToastUtils.show(ToastConstant.passWordNotSame);
            return;
        }

        // The server call takes phone, password and then code, which is not the order of the
        // fields on screen.
        DsServiceApi.getInstance().toRegister(myPhone, myPwd, myYzm)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        ToastUtils.show(ToastConstant.registerSuccess);

                        // These four preference keys receive the returned user id, mobile, name
                        // and token before MainActivty starts.
                        SPUtils.getInstance().put("UserId", loginBean.getUid());
                        SPUtils.getInstance().put("Mobile", loginBean.getMobile());
                        SPUtils.getInstance().put("UserName", loginBean.getName());
                        SPUtils.getInstance().put("Token", loginBean.getToken());

                        //跳转到主界面
                        UiUtils.startActivity(RegisterActivity.this, MainActivty.class);
                        // Finishing removes the register screen, so pressing back on the main
                        // screen does not return here.
                        finish();

                    }
                });
    }


}

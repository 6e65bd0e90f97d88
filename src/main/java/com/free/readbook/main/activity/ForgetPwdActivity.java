/*
 * Resets an account password in two steps: the user requests a code sent to the entered phone
 * number, then submits the phone number, code and new password. Both requests use the same
 * result-handling and scheduler transforms, and the activity closes after a successful reset. A
 * countdown tied to the code button is created once in init and started on each code request.
 */
package com.free.readbook.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.constant.ToastConstant;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.MessageCountTimer;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.view.cleanedittext.CommonEditText;

import rx.Subscriber;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.et_tel)
    CommonEditText etTel;
    @BindView(R.id.et_yzm)
    CommonEditText etYzm;
    @BindView(R.id.et_new_pwd)
    CommonEditText etNewPwd;
    @BindView(R.id.bt_yzm)
    Button btYzm;
    /**
     * Created in initCountDown, so the click handler relies on init having run first.
     */
    private MessageCountTimer timeCount;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void init() {
        //获取验证码倒计时
        initCountDown();
    }

    /**
     * Ties the countdown to btYzm with its label string and two colours; it is built once and
     * reused for every code request.
     */
    private void initCountDown() {
        //设置倒计时的时间
        timeCount = new MessageCountTimer(60000, 1000, btYzm, R.string.txt_getMsgCode_validate, getResources().getColor(R.color.tvblack), getResources().getColor(R.color.black));
    }

    @OnClick({R.id.rl_close, R.id.bt_yzm, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.bt_yzm:
                initGetCode();
                break;
            case R.id.bt_login:
                initSure();
                break;
            default:
                break;
        }
    }

    /**
     * 最终的提交
     */
    private void initSure() {
        //确认修改密码
        String tel = etTel.getText().toString().trim();
        // Checks run phone, code, then password, stopping at the first empty one, so only one
        // toast shows.
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.show(ToastConstant.userNameEmpty);
            return;
        }
        String code = etYzm.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(ToastConstant.testCodeEmpty);
            return;
        }
        String newPwd = etNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.show(ToastConstant.passWordEmpty);
            return;
        }
        // Argument order is phone, new password, then code, which differs from the order the
        // fields were read.
        DsServiceApi.getInstance().rePassWord(tel, newPwd, code)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The raw exception message is what the user sees here.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        ToastUtils.show(ToastConstant.fixSuccess);
                        // Closing only on success leaves the form filled in after a failure so the
                        // user can retry.
                        finish();
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void initGetCode() {
        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.show(ToastConstant.userNameEmpty);
            return;
        }
        // The countdown starts as soon as the number is non-empty, before the server answers.
        timeCount.start();
        // Passes reset as the purpose; the login screen requests its code the same way but with
        // login.
        DsServiceApi.getInstance().getTestCode(tel, "reset")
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
}

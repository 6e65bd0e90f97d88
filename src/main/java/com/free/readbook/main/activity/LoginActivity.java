/*
 * Signs a user in either by password or by an SMS code, switching the visible form between the two
 * modes. On start it takes the chat client from the app, and if a user id was saved by an earlier
 * login it signs that id into the chat service and goes straight to the main screen. Both login
 * modes validate their fields, call their own endpoint and share LoginSuccess, which signs into
 * chat, stores the user's id, phone, name and token, and opens the main screen. Other taps open
 * the forgot-password and register screens or show agreement popups.
 */
package com.free.readbook.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.R;
import com.free.readbook.agora.rtm.AgoraLogonUtils;
import com.free.readbook.app.MyApp;
import com.free.readbook.constant.ToastConstant;
import com.free.readbook.utils.ErrorUtils;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.LoginBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.PopUpManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.UiUtils;
import com.evretec.common.view.cleanedittext.CommonEditText;

import io.agora.rtm.RtmClient;

import rx.Subscriber;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_login_msg)
    TextView tvLoginMsg;
    @BindView(R.id.et_tel)
    CommonEditText etTel;
    @BindView(R.id.et_pwd)
    CommonEditText etPwd;
    @BindView(R.id.bt_yzm)
    Button btYzm;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.et_yzm)
    CommonEditText etYzm;
    @BindView(R.id.ll_login_pwd)
    LinearLayout llLoginPwd;
    @BindView(R.id.ll_login_yzm)
    LinearLayout llLoginYzm;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.tv_login2_agreement)
    TextView tvLoginAgreement2;
    private static final String TAG = LoginActivity.class.getName();
    //用户登录的类型(1--密码登录,2--验证码登录)
    private int loginType = PASSWORDLOGIN;
    //密码登录
    private static final int PASSWORDLOGIN = 1;
    //验证码登录
    private static final int TESTLOGIN = 2;
    //agora对象
    private RtmClient rtmClient;
    /**
     * Activity跳转
     */
    public static void goActivity(Context cxt) {
        // Plain start with no extras or flags.
        cxt.startActivity(new Intent(cxt, LoginActivity.class));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // initAgora must come first because initAutoLogin passes rtmClient to the chat login.
        initAgora();
        //自动登录
        initAutoLogin();
        //处理登录区域的类型
        sysLoginState();
    }

    /**
     * SPUtils getInt returns -1 for a key that was never written, so -1 means no saved login;
     * LoginSuccess is what stores UserId.
     */
    private void initAutoLogin() {
        //没有登录过,不用执行
        int userId = SPUtils.getInstance().getInt("UserId");
        if (userId == -1) {
            return;
        }
        //已登录过
        AgoraLogonUtils.getInstance().toLogin(rtmClient, userId + "");
        // Skips the form entirely; finish removes this screen so back does not return to it.
        UiUtils.startActivity(this, MainActivty.class);
        finish();
    }

    /**
     * 初始化Agora
     */
    private void initAgora() {
        // Reuses the chat client held by the app's chat manager rather than creating one here.
        rtmClient = MyApp.the().getChatManager().getRtmClient();
    }

    /**
     * Syncs the views to loginType: password mode shows the password row, forgot link and register
     * entry, while code mode shows only the code row; any other value leaves the views unchanged.
     */
    private void sysLoginState() {
        if (loginType == PASSWORDLOGIN) {
            tvLoginType.setText("密码登录");
            tvLoginMsg.setText("切换验证码登录方式");
            tvForgetPwd.setVisibility(View.VISIBLE);
            llRegister.setVisibility(View.VISIBLE);
            llLoginPwd.setVisibility(View.VISIBLE);
            llLoginYzm.setVisibility(View.GONE);
        } else if (loginType == TESTLOGIN) {
            tvLoginType.setText("验证码登录");
            tvLoginMsg.setText("切换密码登录方式");
            tvForgetPwd.setVisibility(View.GONE);
            llRegister.setVisibility(View.GONE);
            llLoginPwd.setVisibility(View.GONE);
            llLoginYzm.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.rl_close, R.id.bt_yzm, R.id.bt_login, R.id.tv_login_msg, R.id.tv_forget_pwd, R.id.ll_register, R.id.tv_login_agreement, R.id.tv_login2_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.bt_yzm:
                initGetTestCode();
                break;
            case R.id.bt_login:
                initToLogin();
                break;
            case R.id.tv_login_msg:
                //处理切换登录方式
                if (loginType == PASSWORDLOGIN) {
                    // Flips between the two modes and then redraws; the typed phone number stays
                    // in etTel for either mode.
                    loginType = TESTLOGIN;
                } else if (loginType == TESTLOGIN) {
                    loginType = PASSWORDLOGIN;
                }
                sysLoginState();
                break;
            case R.id.tv_forget_pwd:
                //初始化忘记密码操作
                UiUtils.startActivity(this, ForgetPwdActivity.class);
                break;
            case R.id.ll_register:
                UiUtils.startActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_login_agreement:
                PopUpManager.showPopByMatchParent(this, R.layout.pop_register_agreement, 0.3f, this, new PopUpManager.onGetViewListener() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        // bt_commit is looked up inside the inflated popup, and its only action is
                        // to close the popup.
                        TextView btCommit = view.findViewById(R.id.bt_commit);
                        btCommit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PopUpManager.dismiss();
                            }
                        });
                    }
                });
                break;
            case R.id.tv_login2_agreement:
                // Same pattern as the agreement popup above, with the privacy layout.
                PopUpManager.showPopByMatchParent(this, R.layout.pop_privacy_agreement, 0.3f, this, new PopUpManager.onGetViewListener() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView btCommit = view.findViewById(R.id.bt_commit);
                        btCommit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PopUpManager.dismiss();
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void initGetTestCode() {
        // No countdown is started here; the only local check is an empty number.
        String mobile = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(ToastConstant.userNameEmpty);
            return;
        }
        // Requests a code with the login purpose; the reset screen uses reset instead.
        DsServiceApi.getInstance().getTestCode(mobile, "login")
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorUtils.getError turns the exception into the toast text.
                        ToastUtils.show(ErrorUtils.getError(e));
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtils.show(ToastConstant.sendCodeSuccess);
                        }
                    }
                });
    }

    /**
     * 登录操作
     */
    private void initToLogin() {
        // Any mode other than password falls through to code login.
        if (loginType == PASSWORDLOGIN) {
            initPassWordLogin();
        } else {
            initTestLogin();
        }
    }

    /**
     * 验证码登录
     */
    private void initTestLogin() {
        //验证
        if (TextUtils.isEmpty(etTel.getText().toString().trim())) {
            ToastUtils.show(ToastConstant.userNameEmpty);
            return;
        }
        if (TextUtils.isEmpty(etYzm.getText().toString().trim())) {
            ToastUtils.show(ToastConstant.testCodeEmpty);
            return;
        }
        // Fields are read and trimmed again after validation; the trimmed values are what the
        // server receives.
        String mobile = etTel.getText().toString().trim();
        String code = etYzm.getText().toString().trim();
        DsServiceApi.getInstance().toTestCodeLogin(mobile, code)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //弹土司提示
                        ToastUtils.show(ErrorUtils.getError(e));
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        //跳转到主界面
                        LoginSuccess(loginBean);
                    }
                });
    }

    /**
     * 登录成功
     *
     * @param loginBean
     */
    private void LoginSuccess(LoginBean loginBean) {
        //Agora登录
        AgoraLogonUtils.getInstance().toLogin(rtmClient, loginBean.getUid() + "");
        //提示登录成功
        ToastUtils.show(ToastConstant.loginSuccess);
        //保存用户信息
        SPUtils.getInstance().put("UserId", loginBean.getUid());
        // UserId stored here is what initAutoLogin checks on the next start, so from then on the
        // login form is skipped.
        SPUtils.getInstance().put("Mobile", loginBean.getMobile());
        SPUtils.getInstance().put("UserName", loginBean.getName());
        SPUtils.getInstance().put("Token", loginBean.getToken());
        //跳转到主界面
        UiUtils.startActivity(this, MainActivty.class);
        // finish keeps the back button from returning to the login form.
        finish();
    }

    /**
     * 密码登录
     */
    private void initPassWordLogin() {
        //验证
        if (TextUtils.isEmpty(etTel.getText().toString().trim())) {
            ToastUtils.show(ToastConstant.userNameEmpty);
            return;
        }
        // The password is trimmed like the other fields, so leading or trailing spaces are never
        // sent.
        if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
            ToastUtils.show(ToastConstant.passWordEmpty);
            return;
        }
        String mobile = etTel.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // A successful response goes through the same LoginSuccess as code login.
        DsServiceApi.getInstance().toLogin(mobile, pwd)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //弹土司提示
                        ToastUtils.show(ErrorUtils.getError(e));
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        //跳转到主界面
                        LoginSuccess(loginBean);
                    }
                });
    }
}

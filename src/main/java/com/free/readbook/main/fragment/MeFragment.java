/*
 * Builds the account page: it reads a stored "Token" from SPUtils to choose a logged-out or
 * logged-in layout. In the logged-in case it shows a loading panel while http() fetches MeInfo,
 * then fills in the name, avatar, score and VIP state. Role-dependent rows are toggled through
 * RoleUtils callbacks in showOrHide, and the same callback pattern in doAction picks which booking
 * screen to open. Each click first passes a double-tap filter and a second token check that sends
 * users without a token to login. Logging out signs out of the chat client, clears all stored
 * preferences and finishes the host activity; showing the fragment again refetches the profile.
 */
package com.free.readbook.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.R;
import com.free.readbook.agora.rtm.AgoraLogonUtils;
import com.free.readbook.agora.rtm.ChatManager;
import com.free.readbook.app.MyApp;
import com.free.readbook.constant.ToastConstant;
import com.free.readbook.main.activity.LoginActivity;
import com.free.readbook.me.activity.CoachNoUserActivity;
import com.free.readbook.me.activity.CoachUserActivity;
import com.free.readbook.me.activity.ConsultUserActivity;
import com.free.readbook.me.activity.CounselorCategoryActivity;
import com.free.readbook.me.activity.CouponsActivity;
import com.free.readbook.me.activity.HelperCenterActivity;
import com.free.readbook.me.activity.InvitationCodeActivity;
import com.free.readbook.me.activity.MyCollectionActivity;
import com.free.readbook.me.activity.MyInviteRecordActivity;
import com.free.readbook.me.activity.MyLessonListActivity;
import com.free.readbook.me.activity.NewConsultNoUserActivity;
import com.free.readbook.me.activity.PersonInfoActivity;
import com.free.readbook.me.activity.PublishVideoActivity;
import com.free.readbook.me.activity.QualificationApplicationActivity;
import com.free.readbook.me.activity.RenewVipActivity;
import com.free.readbook.me.activity.SettingTimeActivity;
import com.free.readbook.me.activity.ToBeVipActivity;
import com.free.readbook.utils.ErrorUtils;
import com.free.readbook.utils.RoleUtils;
import com.free.readbook.utils.VipPopManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.base.BusInfo;
import com.evretec.common.bean.MeInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.DateUtils;
import com.evretec.common.utils.UIHelper;
import com.evretec.common.utils.UiUtils;

import rx.Subscriber;

/**
 * Built on BaseLazyFragment, which supplies the layout hook, init, lazyInit, busEvent and
 * isDoubleClick used below.
 */
public class MeFragment extends BaseLazyFragment {

    public static final String TAG = "com.free.readbook.main.fragment.MeFragment";

    /**
     * Returns the single instance held by LazyHolder, so every caller shares the same fragment
     * object, its bound views and passInfo.
     */
    public static final MeFragment newInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The loading panel and the content container alternate: initView and the http() callbacks
     * keep exactly one of them visible.
     */
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.lvhead)
    RoundedImageView lvhead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_no_login_msg)
    TextView tvNoLoginMsg;
    @BindView(R.id.rl_score)
    LinearLayout rlScore;
    @BindView(R.id.fragment_me_outLogin)
    RelativeLayout fragmentMeOutLogin;
    @BindView(R.id.fragment_me_currentVersion)
    TextView fragmentMeCurrentVersion;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rl_fdsj)
    RelativeLayout rlFdsj;
    @BindView(R.id.rl_zxsj)
    RelativeLayout rlZxsj;
    @BindView(R.id.rl_fds)
    RelativeLayout rlFds;
    @BindView(R.id.fragment_me_toBeVip)
    TextView fragmentMeToBeVip;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.fragment_me_vip_due_time_layout)
    LinearLayout fragmentMeVipDueTimeLayout;
    @BindView(R.id.fragment_me_vip_renew)
    TextView fragmentMeVipRenew;
    /**
     * Filled from MeInfo.due_time in http(), but only shown when the VIP due-time layout is
     * visible.
     */
    @BindView(R.id.fragment_me_vip_due_time)
    TextView fragmentMeVipDueTime;

    /**
     * Holds the most recent profile delivered by http(); it stays null until a request succeeds.
     */
    private MeInfo passInfo;

    /**
     * The nested holder class is only initialized on its first reference from newInstance, which
     * gives a lazily created instance without explicit locking.
     */
    private static class LazyHolder {
        private static final MeFragment INSTANCE = new MeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // initView reads the bound view fields, so it runs only after the base init has finished.
        super.init(rootView, savedInstanceState);
        initView();
    }

    private void initView() {
        // A missing or empty token counts as logged out: content is shown at once with the login
        // prompt, and no request is made.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("Token"))) {
            rlLoading.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            tvNoLoginMsg.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            rlScore.setVisibility(View.GONE);
        } else {
            // Logged in: the loading panel stays up until one of the http() callbacks swaps it for
            // the content.
            llContent.setVisibility(View.GONE);
            rlLoading.setVisibility(View.VISIBLE);
            tvNoLoginMsg.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            rlScore.setVisibility(View.VISIBLE);
            fragmentMeCurrentVersion.setText("当前版本：V" + UIHelper.getVersionName(getContext()));
            http();
        }
        // Runs in both branches, so the role rows are set even when no one is logged in.
        showOrHide();
    }

    private void showOrHide() {
        // Each callback sets the role rows for one role; the isUser callback hides three rows and
        // leaves rlVideo as the layout or an earlier call left it.
        RoleUtils.getRole(new RoleUtils.RoleType() {
            @Override
            public void isUser() {
                super.isUser();
                rlFdsj.setVisibility(View.GONE);
                rlZxsj.setVisibility(View.GONE);
                rlFds.setVisibility(View.GONE);
            }

            @Override
            public void isCoachNotCounselor() {
                super.isCoachNotCounselor();
                rlFdsj.setVisibility(View.VISIBLE);
                rlZxsj.setVisibility(View.GONE);
                rlFds.setVisibility(View.VISIBLE);
                rlVideo.setVisibility(View.VISIBLE);

            }

            @Override
            public void isCounselorAndCoach() {
                super.isCounselorAndCoach();
                rlFdsj.setVisibility(View.VISIBLE);
                rlZxsj.setVisibility(View.VISIBLE);
                rlFds.setVisibility(View.VISIBLE);
                rlVideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void isCounselorNotCoach() {
                super.isCounselorNotCoach();
                rlFdsj.setVisibility(View.GONE);
                rlZxsj.setVisibility(View.VISIBLE);
                rlFds.setVisibility(View.GONE);
                rlVideo.setVisibility(View.VISIBLE);
            }
        });
    }

    private void http() {
        // The response passes through RxUtils.handleResult and then RxUtils.rxSchedulerHelper
        // before it reaches this subscriber, whose callbacks write straight to views.
        DsServiceApi.getInstance().getMeInfo()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<MeInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the content is still revealed, so the page does not stay on
                        // the loading panel, and ErrorUtils turns the throwable into the toast
                        // text.
                        llContent.setVisibility(View.VISIBLE);
                        rlLoading.setVisibility(View.GONE);
                        ToastUtils.show(ErrorUtils.getError(e));
                    }

                    @Override
                    public void onNext(MeInfo info) {
                        llContent.setVisibility(View.VISIBLE);
                        rlLoading.setVisibility(View.GONE);
                        passInfo = info;
                        tvName.setText(info.register_name);
                        ImageUtil.displayImage(getContext(), lvhead, info.head_img, R.drawable.img_account);
                        tvScore.setText(info.score);
                        LogUtils.iTag("test","返回的时间是"+info.due_time);
                        // due_time is read as seconds and multiplied by 1000 to get milliseconds:
                        // for example, "100" becomes 100000 ms before it is formatted as
                        // yyyy-MM-dd HH:mm.
                        fragmentMeVipDueTime.setText("到期时间："+(DateUtils.parseDateTime(Long.valueOf(info.due_time)*1000,"yyyy-MM-dd HH:mm")));
                        // An is_vip of 1 hides the become-VIP entry and shows the due-time row;
                        // any other value does the reverse.
                        if (info.is_vip==1){
                            fragmentMeToBeVip.setVisibility(View.GONE);
                            fragmentMeVipDueTimeLayout.setVisibility(View.VISIBLE);
                        }else {
                            fragmentMeToBeVip.setVisibility(View.VISIBLE);
                            fragmentMeVipDueTimeLayout.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Left empty: setup happens in init, and refreshing happens in onHiddenChanged.
     */
    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

    }

    /**
     * One handler serves every listed view id; ids outside the switch below fall through without
     * doing anything.
     */
    @OnClick({R.id.rl_yqm, R.id.rl_wdzz, R.id.rl_sc, R.id.rl_zzsq, R.id.rl_fdyy, R.id.rl_zxyy,
            R.id.rl_yqjl, R.id.rl_bzzx, R.id.lvhead, R.id.fragment_me_outLogin,
            R.id.rl_fdsj, R.id.rl_zxsj, R.id.tv_no_login_msg, R.id.rl_fds, R.id.rl_video,R.id.rl_lesson,
            R.id.fragment_me_toBeVip, R.id.fragment_me_vip_renew})
    public void onViewClicked(View view) {
        // The base class filters rapid repeat taps, and a filtered tap is dropped.
        if (isDoubleClick(view)) return;

        // The token is checked again on every click, so without one even the login prompt and the
        // logout row just open login and finish the host activity.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("Token"))) {
            LoginActivity.goActivity(getContext());
            getActivity().finish();
        } else {
            switch (view.getId()) {
                case R.id.rl_yqjl:
                    UiUtils.startActivity(getContext(), MyInviteRecordActivity.class);
                    break;
                case R.id.rl_wdzz:
                    startActivity(new Intent(getActivity(), CouponsActivity.class));
                    break;
                case R.id.rl_yqm:
                    UiUtils.startActivity(getContext(), InvitationCodeActivity.class);
                    break;

                case R.id.rl_bzzx:
                    UiUtils.startActivity(getContext(),HelperCenterActivity.class);
                    break;
                case R.id.rl_zzsq:
                    UiUtils.startActivity(getContext(), QualificationApplicationActivity.class);
                    break;
                case R.id.rl_sc:
                    UiUtils.startActivity(getContext(), MyCollectionActivity.class);
                    break;
                // The two booking rows share doAction, with type 1 and type 2 choosing which
                // screen family opens.
                case R.id.rl_fdyy:
                    doAction(1);
                    break;
                case R.id.rl_zxyy:
                    doAction(2);
                    break;
                case R.id.rl_fds:
                    UiUtils.startActivity(getContext(), CounselorCategoryActivity.class);
                    break;
                // Both time rows open SettingTimeActivity and differ only in the "type" extra (0
                // here, 1 below); the braces give each case its own local `it`.
                case R.id.rl_fdsj: {
                    final Intent it = new Intent(getContext(),
                            SettingTimeActivity.class);
                    it.putExtra("type", 0);
                    getContext().startActivity(it);
                }
                break;
                case R.id.rl_zxsj: {
                    final Intent it = new Intent(getContext(),
                            SettingTimeActivity.class);
                    it.putExtra("type", 1);
                    getContext().startActivity(it);
                }
                break;
                case R.id.lvhead:
                    UiUtils.startActivity(getContext(), PersonInfoActivity.class);
                    break;
                case R.id.fragment_me_outLogin:
                    initOutLogin();
                    break;
                case R.id.tv_no_login_msg:
                    UiUtils.startActivity(getContext(), LoginActivity.class);
                    break;
                case R.id.rl_video:
                    UiUtils.startActivity(getContext(), PublishVideoActivity.class);
                    break;
                case R.id.fragment_me_toBeVip:
                    // ToBeVipActivity opens only if the popup reports acceptance through accept().
                    VipPopManager.showVipWindow(getContext(), getActivity(), new VipPopManager.doAcceptListener() {
                        @Override
                        public void accept() {
                            UiUtils.startActivity(getContext(), ToBeVipActivity.class);
                        }
                    });
                    break;
                case R.id.fragment_me_vip_renew:
                    initRenew();
                    break;
                case R.id.rl_lesson:
                    UiUtils.startActivity(getContext(), MyLessonListActivity.class);
                    break;

            }
        }
    }

    private void initRenew() {
        UiUtils.startActivity(getContext(), RenewVipActivity.class);
    }

    /**
     * Maps the role and the type to a screen. Type 1 opens CoachUserActivity for user and
     * counselor-not-coach roles, and CoachNoUserActivity for either coach role. Type 2 opens
     * ConsultUserActivity for user and coach-not-counselor roles, and NewConsultNoUserActivity for
     * either counselor role. Any other type opens nothing.
     */
    private void doAction(final int type) {
        RoleUtils.getRole(new RoleUtils.RoleType() {
            @Override
            public void isUser() {
                super.isUser();
                if (type == 1) {//跳转助教约约
                    UiUtils.startActivity(getContext(), CoachUserActivity.class);

                } else if (type == 2) {//跳转咨询约约
                    UiUtils.startActivity(getContext(), ConsultUserActivity.class);
                }
            }

            @Override
            public void isCoachNotCounselor() {
                super.isCoachNotCounselor();
                if (type == 1) {//跳转助教约约
                    UiUtils.startActivity(getContext(), CoachNoUserActivity.class);

                } else if (type == 2) {//跳转咨询约约
                    UiUtils.startActivity(getContext(), ConsultUserActivity.class);
                }
            }

            @Override
            public void isCounselorAndCoach() {
                super.isCounselorAndCoach();
                if (type == 1) {//跳转助教约约
                    UiUtils.startActivity(getContext(), CoachNoUserActivity.class);

                } else if (type == 2) {//跳转咨询约约
                    UiUtils.startActivity(getContext(), NewConsultNoUserActivity.class);
                }
            }

            @Override
            public void isCounselorNotCoach() {
                super.isCounselorNotCoach();
                if (type == 1) {//跳转助教约约
                    UiUtils.startActivity(getContext(), CoachUserActivity.class);

                } else if (type == 2) {//跳转咨询约约
                    UiUtils.startActivity(getContext(), NewConsultNoUserActivity.class);
                }
            }
        });
    }

    private void initOutLogin() {
        // The chat sign-out runs first, while the app still holds the chat manager and its RTM
        // client.
        final ChatManager mChatManager = MyApp.the().getChatManager();
        AgoraLogonUtils.getInstance().outLogon(mChatManager.getRtmClient());
        ToastUtils.show(ToastConstant.outLogin);
        // Clears every SPUtils entry, including "Token", so later token checks treat the user as
        // logged out.
        SPUtils.getInstance().clear();
        LoginActivity.goActivity(getContext());
        Context context = getContext();
        // getContext() is only finished when it is an Activity; otherwise the login screen opens
        // with the current screen left in place.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void busEvent(BusInfo event) {
        super.busEvent(event);
        // Only a non-null event whose type is 2407 switches to the VIP layout; the due-time text
        // keeps whatever http() last set.
        if (event != null && 2407 == event.type) {
            fragmentMeToBeVip.setVisibility(View.GONE);
            fragmentMeVipDueTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the profile is refetched; hiding it does nothing.
        if (!hidden) {
            http();
        }
    }

}

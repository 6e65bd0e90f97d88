/*
 * Home page built around a tab indicator and a view pager. The tabs come from the categories
 * getHomeTabs returns, with a fixed recommend page first, and buttons open profile, history,
 * search, coaches, consultants and lessons. The tabs request runs once from init, and only a
 * non-empty response builds the indicator titles and pager pages, in matching order. Coach and
 * consult taps fetch the person's role and choose a screen by the VIP, coach and counselor flags;
 * the lesson tap goes through RoleUtils.getUserRole. Both requests are unsubscribed in
 * onDestroyView.
 */
package com.free.readbook.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.home.activity.CoachByInstructorActivity;
import com.free.readbook.home.activity.CoachByUserActivity;
import com.free.readbook.home.activity.CounselorByCounselorrActivity;
import com.free.readbook.home.activity.ConsultByUserActivity;
import com.free.readbook.home.activity.HistotryListActivity;
import com.free.readbook.home.activity.LessonListActivity;
import com.free.readbook.home.activity.SearchActivity;
import com.free.readbook.home.framgent.CommonTabFragment;
import com.free.readbook.home.framgent.NewRecommendFragment;
import com.free.readbook.me.activity.PersonInfoActivity;
import com.free.readbook.utils.ErrorUtils;
import com.free.readbook.utils.RoleUtils;
import com.evretec.common.adapter.VpCommonAdapter;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.bean.HomeTableInfo;
import com.evretec.common.bean.PersonRoleInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.IndicatorManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.UiUtils;
import com.evretec.common.view.vp.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import rx.Subscriber;
import rx.Subscription;

public class HomeFragment extends BaseLazyFragment {

    /**
     * MainActivty uses this as the fragment tag when adding and later finding the home page, so it
     * must differ from the other tabs' tags.
     */
    public static final String TAG = HomeFragment.class.getName();

    @BindView(R.id.rl_person)
    RelativeLayout rlPerson;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.mag)
    MagicIndicator mag;
    @BindView(R.id.vp)
    SuperViewPager vp;
    @BindView(R.id.tv_fd)
    TextView tvFd;
    @BindView(R.id.tv_zx)
    TextView tvZx;
    @BindView(R.id.tv_kc)
    TextView tvKc;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;

    /**
     * Index 0 is the recommend page and index i+1 is the page for category i, matching the titles
     * built in initMag.
     */
    private List<Fragment> fragments;
    private List<HomeTableInfo.DataBean> tableDatas;
    /**
     * Each field holds only the latest request of its kind; each role tap replaces
     * roleSubscription.
     */
    private Subscription tabsSubscription;
    private Subscription roleSubscription;

    /**
     * Every call returns a new instance.
     */
    public static final HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        super.init(view, savedInstanceState);
        http();
    }

    /**
     * 请求数据
     */
    private void http() {
        // The content is shown and the loading view hidden before the request, so the pager stays
        // empty until the tabs arrive.
        rlLoading.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        tabsSubscription = DsServiceApi.getInstance().getHomeTabs()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<List<HomeTableInfo.DataBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request is dropped without a message, leaving the indicator and
                    // pager unset.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<HomeTableInfo.DataBean> homeTableInfo) {

                        tableDatas = homeTableInfo;
                        // With null or no categories, the method returns before building anything,
                        // so even the fixed home tab is not added.
                        if (tableDatas == null || tableDatas.size() == 0) {
                            return;
                        }

                        initMag();

                        initVpFragment();
                    }
                });
    }


    private void initMag() {
        // Example: categories A and B give titles home, A, B. initVpFragment builds pages in the
        // same order, so each title lines up with its page.
        List<String> mags = new ArrayList<>();
        mags.add("首页");
        for (int i = 0; i < tableDatas.size(); i++) {
            mags.add(tableDatas.get(i).category_name);
        }

        IndicatorManager.setIndicator(getContext(), mag, vp, mags, getContext().getResources().getColor(R.color.tv_gray), getContext().getResources().getColor(R.color.tab_select));
    }


    private void initVpFragment() {
        fragments = new ArrayList<>();
        //首页
        fragments.add(new NewRecommendFragment());
        //其他
        for (int i = 0; i < tableDatas.size(); i++) {
            // category_id is turned into a string for CommonTabFragment.
            fragments.add(CommonTabFragment.newInstance(tableDatas.get(i).category_id + ""));
        }

        // getChildFragmentManager is used because these pages live inside this fragment, not
        // directly in the activity.
        vp.setAdapter(new VpCommonAdapter(getChildFragmentManager(), fragments));

    }

    /**
     * Data loads in init, so this hook is left empty.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops callbacks that would call getContext and use views after the view is
        // destroyed.
        if (tabsSubscription != null) {
            tabsSubscription.unsubscribe();
        }
        if (roleSubscription != null) {
            roleSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.rl_person, R.id.rl_history, R.id.rl_search, R.id.tv_fd, R.id.tv_zx, R.id.tv_kc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_person:
                UiUtils.startActivity(getContext(), PersonInfoActivity.class);
                break;
            case R.id.rl_history:
                UiUtils.startActivity(getContext(), HistotryListActivity.class);
                break;
            case R.id.rl_search:
                UiUtils.startActivity(getContext(), SearchActivity.class);
                break;
            case R.id.tv_fd:
                // Coach and consult taps fetch the role anew on every tap instead of reading a
                // stored value.
                initGetUserRole(ClickCoaches);
                break;
            case R.id.tv_zx:
                initGetUserRole(ClickConsult);
                break;
            // Only isVip is overridden here, so the lesson list opens from that callback alone.
            case R.id.tv_kc:
                //课程
                RoleUtils.getUserRole(new RoleUtils.OnGetUserRoleListener() {
                    @Override
                    public void isVip() {
                        UiUtils.startActivity(getContext(), LessonListActivity.class);
                    }
                });
                break;
        }
    }

    /**
     * 点击约教练
     */
    private int ClickCoaches = 0;
    /**
     * 点击约顾问
     */
    private int ClickConsult = 1;


    /**
     * 获取个人权限信息
     */
    private void initGetUserRole(final int type) {

        // Each call starts a new role request, and roleSubscription keeps only this latest one.
        roleSubscription = DsServiceApi.getInstance().getPersonRole()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<PersonRoleInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(ErrorUtils.getError(e));
                    }

                    @Override
                    public void onNext(PersonRoleInfo personRoleInfo) {

                        //判断是否是VIP，是：1
                        if (personRoleInfo.getIsvip() == 1) {
                            // type is ClickCoaches (0) or ClickConsult (1), passed from
                            // onViewClicked, and must match these labels; any other value opens
                            // nothing. A flag with any value other than 1 counts as not coach or
                            // not counselor, which sends the user to the user-side screen.
                            switch (type) {
                                case 0:
                                    //我要约教练
                                    if (personRoleInfo.getIscoaches() == 1) {
                                        //教练中心
                                        UiUtils.startActivity(getContext(), CoachByInstructorActivity.class);
                                    } else {
                                        //用户和服务人员
                                        UiUtils.startActivity(getContext(), CoachByUserActivity.class);
                                    }

                                    break;
                                case 1:
                                    //我要约顾问
                                    if (personRoleInfo.getIscounselor() == 1) {
                                        //顾问中心
                                        UiUtils.startActivity(getContext(), CounselorByCounselorrActivity.class);
                                    } else {
                                        //用户和服务人员
                                        UiUtils.startActivity(getContext(), ConsultByUserActivity.class);
                                    }

                                    break;
                                default:
                            }

                        } else {
                            // Non-VIP users get this same toast from either button, whatever type
                            // is.
                            ToastUtils.show("抱歉，您还不是VIP,不能进行查看！");
                        }
                    }
                });
    }
}

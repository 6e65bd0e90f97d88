/*
 * Shows two tabs, one for coaching and one for counselling, and fills the pager below them
 * according to the user's roles. init sets the title and binds the tab indicator to the pager
 * first. It then asks the server for the user's role flags. Only when that reply arrives does
 * initVpFragment build the fragment pair and set the pager's adapter. If the request fails, a
 * toast shows the error and the pager gets no adapter.
 */
package com.free.readbook.me.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.me.fragment.CoachNoUserFragment;
import com.free.readbook.me.fragment.CoachUserFragment;
import com.free.readbook.me.fragment.ConsultNoUserFragment;
import com.free.readbook.me.fragment.ConsultUserFragment;
import com.evretec.common.adapter.VpCommonAdapter;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.PersonRoleInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.IndicatorManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.view.vp.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import rx.Subscriber;

/**
 * 我的预约
 */
public class MySubscribeActivity extends BaseActivity {

    @BindView(R.id.mag)
    MagicIndicator mag;
    @BindView(R.id.vp)
    SuperViewPager vp;
    /**
     * Rebuilt on each initVpFragment call. The coach fragment always sits first and the consult
     * fragment second, matching the tab titles.
     */
    private List<Fragment> fragments;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_subscribe;
    }

    @Override
    protected void init() {

        initTitle();
        initMag();
        // Runs last, so the pager has tabs but no pages until the role reply arrives.
        initGetUserRole();
    }

    private void initMag() {
        List<String> titles = new ArrayList<>();
        titles.add("辅导师");
        titles.add("咨询师");
        // The titles are passed in display order, so tab 0 is the coach tab and tab 1 the consult
        // tab, the same order in which initVpFragment adds fragments.
        IndicatorManager.setIndicator(this, 0, mag, vp, titles, getResources().getColor(R.color.tv_gray), getResources().getColor(R.color.tab_select), null);
    }
    private void initGetUserRole() {
        DsServiceApi.getInstance()
                .getPersonRole()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<PersonRoleInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed role request leaves the pager without an adapter, so only the
                        // tabs are shown.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(PersonRoleInfo personRoleInfo) {


                        // Any pair of flags where neither equals 1 lands here, for example 0 and
                        // 2. Types 3 and 4 need the other flag to be exactly 0. So flags of 2 and
                        // 1 match no branch, and no adapter is set.
                        if (personRoleInfo.getIscoaches() != 1 && personRoleInfo.getIscounselor() != 1) { //辅导&咨询都没身份

                            initVpFragment(1);

                        } else if (personRoleInfo.getIscoaches() == 1 && personRoleInfo.getIscounselor() == 1) { //辅导&咨询都有

                            initVpFragment(2);

                        } else if (personRoleInfo.getIscoaches() == 0 && personRoleInfo.getIscounselor() == 1) { //没辅导有咨询

                            initVpFragment(3);
                        } else if (personRoleInfo.getIscoaches() == 1 && personRoleInfo.getIscounselor() == 0) { //咨询没有辅导有

                            initVpFragment(4);
                        }
                    }
                });
    }

    /**
     * Type 1: neither role, so both User fragments. Type 2: both roles, so both NoUser fragments.
     * Type 3: counselor only, so coach User and consult NoUser. Type 4: coach only, so coach NoUser
     * and consult User. Any other value leaves the list empty.
     */
    private void initVpFragment(int type) {
        // A fresh list each call, so the adapter created below only ever sees this call's
        // fragments.
        fragments = new ArrayList<>();

        if (type == 1) {
            fragments.add(new CoachUserFragment());

            fragments.add(new ConsultUserFragment());
        } else if (type == 2) {
            fragments.add(new CoachNoUserFragment());

            fragments.add(new ConsultNoUserFragment());
        } else if (type == 3) {
            fragments.add(new CoachUserFragment());

            fragments.add(new ConsultNoUserFragment());
        } else if (type == 4) {

            fragments.add(new CoachNoUserFragment());

            fragments.add(new ConsultUserFragment());
        }


        // 1. 创建适配器
        VpCommonAdapter vpCommonAdapter = new VpCommonAdapter(getSupportFragmentManager(), fragments);
        // 2. viewpager设置适配器
        vp.setAdapter(vpCommonAdapter);
    }

    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.lv_right)
    ImageView lvRight;

    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    private void initTitle() {
        // Only the title text is set; the other bound title-bar views are not changed here.
        tvTitle.setText("我的预约");
    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // The back area closes the screen.
        finish();
    }
}

/*
 * Shows a qualification application screen with two tabs: an indicator bearing two titles drives a
 * pager holding the two application forms, kept in the same order. init sets the title, then the
 * indicator, then the pager adapter. Picker results that reach this activity are handed to
 * whichever page is showing.
 */
package com.free.readbook.me.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.me.fragment.CoachApplicationFragment;
import com.free.readbook.me.fragment.ConsultationQualificationApplicationFragment;
import com.evretec.common.adapter.VpCommonAdapter;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.manager.IndicatorManager;
import com.evretec.common.view.vp.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class QualificationApplicationActivity extends BaseActivity {

    @BindView(R.id.mag)
    MagicIndicator mag;
    @BindView(R.id.vp)
    SuperViewPager vp;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.lv_right)
    ImageView lvRight;
    private List<Fragment> fragments;

    @Override
    protected void init() {
        initTitle();
        initMag();
        initVpFragment();
    }

    /**
     * Titles line up with the fragment list by index: 0 is the coach form and 1 is the
     * consultation form.
     */
    private void initMag() {
        List<String> list = new ArrayList<>();
        list.add("辅导师申请");
        list.add("咨询师申请");
        IndicatorManager.setIndicator(this, 0, mag, vp, list, getResources().getColor(R.color.tv_gray), getResources().getColor(R.color.tab_select), null);
    }

    private void initVpFragment() {
        // Order must match the titles in initMag, or a tab would show the other form.
        fragments = new ArrayList<>();
        fragments.add(new CoachApplicationFragment());
        fragments.add(new ConsultationQualificationApplicationFragment());
        vp.setAdapter(new VpCommonAdapter(getSupportFragmentManager(), fragments));
    }

    private void initTitle() {
        tvTitle.setText("资质申请");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_qualificationapplication;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pages start the picker from this activity, so its result is passed to the page shown.
        fragments.get(vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the screen from the back area.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}

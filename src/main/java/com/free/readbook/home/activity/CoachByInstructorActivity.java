/*
 * Two-tab screen: each tab is a fragment in a ViewPager, with a MagicIndicator tab strip bound to
 * that pager. init sets the title, configures the indicator with the two labels and colours,
 * builds the fragment list, then attaches the pager adapter.
 */
package com.free.readbook.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.home.framgent.OnLineFragment;
import com.free.readbook.home.framgent.UderLineFragment;
import com.evretec.common.adapter.VpCommonAdapter;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.manager.IndicatorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CoachByInstructorActivity extends BaseActivity {
    @OnClick(value = {R.id.rl_back})
    public void clickEvent(View view){
        if (view.getId() == R.id.rl_back){
            finish();
        }
    }


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.mag)
    MagicIndicator mag;

    @BindView(R.id.svp)
    ViewPager svp;
    /**
     * Tab labels in page order: position 0 pairs with OnLineFragment and position 1 with
     * UderLineFragment, so the two lists must keep the same length and order.
     */
    public String[] titles = {"线上","线下"};

    private List<Fragment> fragments;

    @Override
    protected void init() {
        initTitle();
        initMag();
        // The fragment list must exist before initVp hands it to the pager adapter.
        initFragments();
        initVp();
    }

    private void initMag(){
        IndicatorManager.setIndicator(this,0,mag,svp,Arrays.asList(titles),getResources().getColor(R.color.tv_gray),getResources().getColor(R.color.tab_select),null);
    }

    private void initVp() {
        svp.setAdapter(new VpCommonAdapter(getSupportFragmentManager(),fragments));
    }

    private void initTitle(){
        tvTitle.setText("辅 导 师");
    }

    private void initFragments(){
        fragments = new ArrayList<>();
        fragments.add(OnLineFragment.getInstance());
        fragments.add(UderLineFragment.getInstance());
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_coach_instructor;
    }
}

/*
 * Hosts two tabs, each a fragment shown in a ViewPager and switched through a MagicIndicator
 * labelled from titles. init sets up the indicator against svp first, then fills the fragment list
 * and finally gives the pager its adapter. Tab labels and pages are matched by position, so titles
 * must be in the same order as the fragments are added.
 */
package com.free.readbook.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.home.framgent.ZxOnLineFragment;
import com.free.readbook.home.framgent.ZxUderLineFragment;
import com.evretec.common.adapter.VpCommonAdapter;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.manager.IndicatorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CounselorByCounselorrActivity extends BaseActivity {

    /**
     * Entry i labels fragment i; the indicator is given the list form of this array.
     */
    public String[] titles = {"线上","线下"};
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mag)
    MagicIndicator mag;
    @BindView(R.id.svp)
    ViewPager svp;
    private List<Fragment> fragments;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_coach_instructor;
    }

    @Override
    protected void init() {
        // initFragments must come before initVp, or the pager adapter would be built with a null
        // fragment list.
        initTitle();
        initMag();
        initFragments();
        initVp();
    }

    private void initMag() {
        // svp is passed along with the titles and the two tab colors, so the indicator follows the
        // same pager that initVp later gives an adapter.
        IndicatorManager.setIndicator(this, 0, mag, svp, Arrays.asList(titles), getResources().getColor(R.color.tv_gray), getResources().getColor(R.color.tab_select), null);
    }

    private void initVp() {

        // The adapter takes the activity's fragment manager and the list built in initFragments.
        svp.setAdapter(new VpCommonAdapter(getSupportFragmentManager(),fragments));
    }



    private void initTitle() {
        tvTitle.setText("咨 询 师");
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // Each tab gets a new fragment from getInstance.
        fragments.add(ZxOnLineFragment.getInstance());
        fragments.add(ZxUderLineFragment.getInstance());
    }


    /**
     * rl_back is the only click bound here; it closes the screen.
     */
    @OnClick({R.id.rl_back})
    public void clickEvent(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        }
    }
}

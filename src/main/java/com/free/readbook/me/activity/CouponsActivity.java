/*
 * Shows the coupon screen as two swipeable pages, for available and for expired coupons, under a
 * tab indicator. init wires the back button, then builds the indicator titles, then the pager's
 * fragments. Titles and fragments are paired by position: title index 0 goes with the fragment
 * made with argument 1, and index 1 with argument 2.
 */
package com.free.readbook.me.activity;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.free.readbook.R;
import com.free.readbook.me.fragment.CouponsFragment;
import com.evretec.common.adapter.VpCommonAdapter;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.manager.IndicatorManager;
import com.evretec.common.view.vp.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CouponsActivity extends BaseActivity{

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.mag)
    MagicIndicator mag;
    @BindView(R.id.vp)
    SuperViewPager vp;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_coupons;
    }

    @Override
    protected void init() {
        rlBack.setOnClickListener(v->finish());
        initMag();
        initVp();
    }

    private void initMag(){
        List<String> dataTitle=new ArrayList<>();
        dataTitle.add("可使用");
        dataTitle.add("已失效");
        IndicatorManager.setIndicator(this, 0, mag, vp, dataTitle,
                getResources().getColor(R.color.tv_gray), getResources().getColor(R.color.tab_select),null);


    }
    private void initVp(){
        ArrayList<Fragment> list=new ArrayList<>();
        // Argument 1 backs the first tab and 2 the second, so keep this order in step with
        // dataTitle in initMag.
        list.add(CouponsFragment.newInstance(1));
        list.add(CouponsFragment.newInstance(2));
        vp.setAdapter(new VpCommonAdapter(getSupportFragmentManager(), list));
    }
}

/*
 * Hosts a two-page swipeable screen with a tab indicator. It reads the launch "type", builds two
 * tab titles, binds them to the pager through IndicatorManager, and then fills the pager with two
 * fragments whose kind depends on that type.
 */
package com.free.readbook.me.activity;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.free.readbook.R;
import com.free.readbook.me.fragment.ConsultTimeFragment;
import com.free.readbook.me.fragment.SettingTimeFragment;
import com.evretec.common.adapter.VpCommonAdapter;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.manager.IndicatorManager;
import com.evretec.common.view.vp.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 描述: 设置线上线下时间 type=0 设置  其他 咨询时间
 */
public class SettingTimeActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.mag)
    MagicIndicator mag;

    @BindView(R.id.vp)
    SuperViewPager vp;

    private int type;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_settingtime;
    }

    @Override
    protected void init() {
        // A missing extra yields 0, so an intent without "type" opens the setting pages rather
        // than the consultation ones.
        type=getIntent().getIntExtra("type",0);

        rlBack.setOnClickListener((v)->finish());
        initMag();
        initVp();
    }


    private void initMag() {
        List<String> data = new ArrayList<>();
        data.add("线上时间设置");
        data.add("线下时间设置");
        // The tab order here must match the fragment order built in initVp: title 0 pairs with the
        // fragment created with 0, and title 1 with the fragment created with 1.
        IndicatorManager.setIndicator(this, 0, mag, vp, data, getResources().getColor(R.color.tv_gray), getResources().getColor(R.color.tab_select),
                null);
    }

    private void initVp() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Any non-zero type picks ConsultTimeFragment, while the two tab titles stay the same
        // either way.
        if (type==0){
            fragments.add(SettingTimeFragment.newInstance(0));
            fragments.add(SettingTimeFragment.newInstance(1));
        }else{
            fragments.add(ConsultTimeFragment.newInstance(0));
            fragments.add(ConsultTimeFragment.newInstance(1));
        }


        vp.setAdapter(new VpCommonAdapter(getSupportFragmentManager(), fragments));
    }
}

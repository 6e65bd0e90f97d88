/*
 * Shows consultation time settings per weekday as seven tabs over a ViewPager, one
 * SettingTimeChildFragment per day. init wires the back button and the indicator titles first,
 * then fetches the settings; the pager adapter is only created in onNext, after the response has
 * been grouped into a map keyed by day type. Tab titles and the fragment list must stay in the
 * same order, Monday to Sunday, because the indicator is tied to the pager by position.
 */
package com.free.readbook.me.activity;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.free.readbook.R;
import com.free.readbook.me.fragment.SettingTimeChildFragment;
import com.evretec.common.adapter.VpCommonAdapter;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.TimeInfoBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.IndicatorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import rx.Subscriber;

public class ConsultTimeActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.mag)
    MagicIndicator mag;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Passed unchanged as the second argument to every fragment; nothing in this class changes it.
     */
    int type = 3;//默认为3

    @Override
    protected int getContentLayout() {
        return R.layout.activity_consult_time;
    }

    @Override
    protected void init() {
        rlBack.setOnClickListener(view -> finish());
        initMag();

        initData();
    }

    private void initData() {
        // initVp is reached only from onNext, and onError does nothing, so after a failed request
        // the pager is left without an adapter.
        DsServiceApi.getInstance().getZxTimeInfo(1).compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<TimeInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TimeInfoBean timeInfo) {
                        // Keys are the type turned into a string, e.g. type 1 becomes "1"; if two
                        // entries share a type, the later put overwrites the earlier list.
                        HashMap<String, ArrayList<String>> map = new HashMap<>();
                        // A null or empty response still reaches initVp with an empty map, so all
                        // seven pages are built with a null list.
                        if (timeInfo != null && timeInfo.getSetting_info() != null
                                && timeInfo.getSetting_info().size() > 0) {
                            for (int i = 0; i < timeInfo.getSetting_info().size(); i++) {
                                map.put(timeInfo.getSetting_info().get(i).getType() + "", timeInfo.getSetting_info().get(i).getList());

                            }
                        }
                        initVp(map);
                    }
                });
    }

    private void initVp(HashMap<String, ArrayList<String>> map) {


        ArrayList<Fragment> list = new ArrayList<>();
        // Day types 1 to 6 fill Monday to Saturday and type 0 goes last as Sunday, matching the
        // title order in initMag; map.get returns null for any day the response left out.
        list.add(SettingTimeChildFragment.newInstance(2, type, 1, map.get("1")));
        list.add(SettingTimeChildFragment.newInstance(2, type, 2, map.get("2")));
        list.add(SettingTimeChildFragment.newInstance(2, type, 3, map.get("3")));
        list.add(SettingTimeChildFragment.newInstance(2, type, 4, map.get("4")));
        list.add(SettingTimeChildFragment.newInstance(2, type, 5, map.get("5")));
        list.add(SettingTimeChildFragment.newInstance(2, type, 6, map.get("6")));
        list.add(SettingTimeChildFragment.newInstance(2, type, 0, map.get("0")));


        vp.setAdapter(new VpCommonAdapter(getSupportFragmentManager(), list));
    }

    private void initMag() {
        List<String> titles = new ArrayList<>();
        titles.add("周一");
        titles.add("周二");
        titles.add("周三");
        titles.add("周四");
        titles.add("周五");
        titles.add("周六");
        titles.add("周日");
        // Titles are added Monday first so each index lines up with the fragment at the same
        // position in initVp.
        IndicatorManager.setIndicator(this, 0, mag, vp, titles,
                getResources().getColor(R.color.tv_gray),
                getResources().getColor(R.color.tab_select), null);
    }
}

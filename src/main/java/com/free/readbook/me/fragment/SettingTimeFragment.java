/*
 * Shows a pager of time settings with one tab per weekday, for the "type" passed in the arguments.
 * lazyInit reads that type and ties the tab indicator to the pager. It then requests the time
 * info, groups each setting_info entry's list into a map keyed by the entry's type as a string,
 * and initVp builds one child page per weekday from that map. Create it through newInstance,
 * because lazyInit calls getInt on the arguments Bundle.
 */
package com.free.readbook.me.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.free.readbook.R;
import com.evretec.common.adapter.VpCommonAdapter;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.bean.TimeInfoBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.IndicatorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import rx.Subscriber;

/**
 * 功能描述: 时间配置
 */

public class SettingTimeFragment extends BaseLazyFragment {
    @BindView(R.id.mag)
    MagicIndicator mag;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Setting category from the arguments; it is sent with the request and handed to every child
     * page.
     */
    private int type;

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        // The tabs are tied to vp before any adapter exists; the pages are only added once the
        // request's onNext runs.
        initMag();
        initData();
    }

    private void initData() {
        DsServiceApi.getInstance().getFdTimeInfo(type).compose(RxUtils.handleResult()).compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<TimeInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TimeInfoBean timeInfoBean) {
                        // Keys are each entry's type turned into a string, so type 3 becomes "3".
                        // If two entries share a type, the later list replaces the earlier one. A
                        // null bean or an empty setting_info leaves the map empty, and the pages
                        // are still built.
                        HashMap<String, ArrayList<String>> map = new HashMap<>();
                        if (timeInfoBean != null && timeInfoBean.getSetting_info() != null && timeInfoBean.getSetting_info().size() > 0) {
                            for (int i = 0; i < timeInfoBean.getSetting_info().size(); i++) {
                                map.put(timeInfoBean.getSetting_info().get(i).getType() + "", timeInfoBean.getSetting_info().get(i).getList());
                            }
                        }

                        initVp(map);
                    }
                });
    }

    private void initMag() {
        // Seven tabs, Monday to Sunday, in this order; the page order in initVp has to follow it
        // or tabs and pages would not line up.
        List<String> tabList = new ArrayList<>();
        tabList.add("周一");
        tabList.add("周二");
        tabList.add("周三");
        tabList.add("周四");
        tabList.add("周五");
        tabList.add("周六");
        tabList.add("周日");
        IndicatorManager.setIndicator(getActivity(), 0, mag, vp, tabList,
                getResources().getColor(R.color.tv_gray), getResources().getColor(R.color.tab_select), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settingtime;
    }

    private void initVp(HashMap<String, ArrayList<String>> map) {
        ArrayList<Fragment> list = new ArrayList<>();
        // Pages follow the tab order: weekday keys 1 to 6 for Monday to Saturday, then 0 for
        // Sunday. Each page gets the map's list for its key, or null when the response had no
        // entry for that day.
        list.add(SettingTimeChildFragment.newInstance(1, type, 1,map.get("1")));
        list.add(SettingTimeChildFragment.newInstance(1, type, 2,map.get("2")));
        list.add(SettingTimeChildFragment.newInstance(1, type, 3,map.get("3")));
        list.add(SettingTimeChildFragment.newInstance(1, type, 4,map.get("4")));
        list.add(SettingTimeChildFragment.newInstance(1, type, 5,map.get("5")));
        list.add(SettingTimeChildFragment.newInstance(1, type, 6,map.get("6")));
        list.add(SettingTimeChildFragment.newInstance(1, type, 0,map.get("0")));
        vp.setAdapter(new VpCommonAdapter(getChildFragmentManager(), list));
    }

    public static SettingTimeFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SettingTimeFragment fragment = new SettingTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}

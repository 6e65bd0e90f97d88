/*
 * Shows a week of time settings as seven pager pages under a tab indicator, for the type given to
 * newInstance. lazyInit reads that type, builds the weekday tabs bound to the ViewPager, then
 * fetches the time info for the type. When the response arrives, its setting entries are grouped
 * by day into a map. initVp then creates one SettingTimeChildFragment per day with that day's list
 * and sets the pager adapter. Until the response arrives, or if it fails, the pager has no
 * adapter.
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

public class ConsultTimeFragment extends BaseLazyFragment {

    @BindView(R.id.mag)
    MagicIndicator mag;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Read from the arguments in lazyInit and passed both to the request and to each child page.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settingtime;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // Arguments exist only when the fragment was created through newInstance; otherwise
        // getArguments returns null and this line throws.
        type = getArguments().getInt("type");
        initMag();
        initData();
    }

    private void initData() {
        DsServiceApi.getInstance().getZxTimeInfo(type)
                .compose(RxUtils.handleResult())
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
                        HashMap<String, ArrayList<String>> map = new HashMap<>();
                        if (timeInfo != null)
                            if (timeInfo.getSetting_info() != null && timeInfo.getSetting_info().size() > 0) {
                                for (int i = 0; i < timeInfo.getSetting_info().size(); i++) {
                                    // Keys are the entry's type as a string; a later entry with
                                    // the same type replaces an earlier one.
                                    map.put(timeInfo.getSetting_info().get(i).getType() + "", timeInfo.getSetting_info().get(i).getList());
                                }
                            }
                        // Runs even when timeInfo or its settings are null or empty, in which case
                        // every day gets a null list.
                        initVp(map);
                    }
                });
    }


    private void initMag() {
        List<String> list = new ArrayList<>();
        // Tab labels run Monday to Sunday and must stay in the same order as the pages built in
        // initVp.
        list.add("周一");
        list.add("周二");
        list.add("周三");
        list.add("周四");
        list.add("周五");
        list.add("周六");
        list.add("周日");
        IndicatorManager.setIndicator(getActivity(), 0, mag, vp, list,
                getResources().getColor(R.color.tv_gray),
                getResources().getColor(R.color.tab_select),
                null
        );
    }

    private void initVp(HashMap<String, ArrayList<String>> map) {
        ArrayList<Fragment> list = new ArrayList<>();

        list.add(SettingTimeChildFragment.newInstance(2, type, 1, map.get("1")));
        list.add(SettingTimeChildFragment.newInstance(2, type, 2, map.get("2")));
        list.add(SettingTimeChildFragment.newInstance(2, type, 3, map.get("3")));
        list.add(SettingTimeChildFragment.newInstance(2, type, 4, map.get("4")));
        list.add(SettingTimeChildFragment.newInstance(2, type, 5, map.get("5")));
        list.add(SettingTimeChildFragment.newInstance(2, type, 6, map.get("6")));
        // The key "0" goes last, lining up with the final Sunday tab; a day missing from the map
        // passes null to its page.
        list.add(SettingTimeChildFragment.newInstance(2, type, 0, map.get("0")));
        vp.setAdapter(new VpCommonAdapter(getChildFragmentManager(), list));
    }


    public static ConsultTimeFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ConsultTimeFragment fragment = new ConsultTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }


}

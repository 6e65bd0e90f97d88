package com.free.readbook.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.me.adapter.SelectTimeAdapter;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.entity.HttpResultEntity;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * One weekday of the bookable-time settings: the morning, afternoon and evening slots in three
 * grids (rv1, rv2, rv3). Tapping a slot switches it between 可预约 and 不可预约 and saves the day's
 * bookable slots at once: from 1 (coach) through setOrderTime, from 2 (counselor) through setZxTime,
 * with the page's type and weekday. A failed save puts the slot back.
 */
public class SettingTimeChildFragment extends BaseLazyFragment {
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.rv3)
    RecyclerView rv3;

    private static final String[] MORNING = {"08:00-09:00", "09:00-10:00", "10:00-11:00", "11:00-12:00"};
    private static final String[] AFTERNOON = {"13:00-14:00", "14:00-15:00", "15:00-16:00", "16:00-17:00", "17:00-18:00"};
    private static final String[] EVENING = {"18:00-19:00", "19:00-20:00", "20:00-21:00", "21:00-22:00"};

    private int from;
    private int type;
    private int week;
    /**
     * The day's bookable slots as saved on the server.
     */
    private List<String> selected = new ArrayList<>();

    public static SettingTimeChildFragment newInstance(int from, int type, int week, ArrayList<String> times) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putInt("type", type);
        args.putInt("week", week);
        args.putStringArrayList("times", times);
        SettingTimeChildFragment fragment = new SettingTimeChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_time_child;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        Bundle args = getArguments();
        from = args.getInt("from");
        type = args.getInt("type");
        week = args.getInt("week");
        ArrayList<String> times = args.getStringArrayList("times");
        selected.clear();
        if (times != null) {
            selected.addAll(times);
        }
        initRv(rv1, MORNING);
        initRv(rv2, AFTERNOON);
        initRv(rv3, EVENING);
    }

    private void initRv(RecyclerView rv, String[] slots) {
        List<String> data = new ArrayList<>(Arrays.asList(slots));
        SelectTimeAdapter adapter = new SelectTimeAdapter(data);
        List<String> sel = new ArrayList<>();
        for (String slot : data) {
            if (selected.contains(slot)) {
                sel.add(slot);
            }
        }
        adapter.addSel(sel);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                toggle(adapter, position);
                save(adapter, position);
            }
        });
    }

    private void toggle(SelectTimeAdapter adapter, int position) {
        String slot = adapter.getData().get(position);
        if (selected.contains(slot)) {
            selected.remove(slot);
        } else {
            selected.add(slot);
        }
        adapter.setSelect(position);
    }

    private void save(final SelectTimeAdapter adapter, final int position) {
        String times = TextUtils.join(",", selected);
        Observable<HttpResultEntity<Object>> request = from == 1
                ? DsServiceApi.getInstance().setOrderTime(times, type, week)
                : DsServiceApi.getInstance().setZxTime(times, type, week);
        request.compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toggle(adapter, position);
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }
}

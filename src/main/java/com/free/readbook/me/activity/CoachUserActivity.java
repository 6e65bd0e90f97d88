/*
 * Shows the user's coaching bookings from getUserYuyueCoach as a paged list with pull-to-refresh
 * and load-more. init sets up the refresh layout and title, builds the adapter over oldDatas, and
 * loads page 1. The method argument of http picks both the page to request and how the response is
 * applied: a first load refills oldDatas and attaches the list with BqaManager.setRv, any other
 * method leaves combining the rows to BqaManager.updateRvBySmf. The content area stays hidden
 * behind the loading panel until the first response succeeds.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.me.adapter.CoachUserRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.bean.UserCoach;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CoachUserActivity extends BaseActivity implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Booking rows on screen; cleared and refilled in place so the instance handed to the adapter
     * in initRv keeps being the one updated.
     */
    private List<UserCoach.DataBean> oldDatas;
    private View emptyView;
    private CoachUserRvAdapter adapter;
    /**
     * Page sent with the latest request: 1 after a first load or refresh, then 2, 3 and so on for
     * each load-more.
     */
    private int page = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_coach_user;
    }

    @Override
    protected void init() {
        initView();
        initRv();
        // Must follow initRv, because the callback in http reads oldDatas, adapter and emptyView.
        http(BqaManager.NORML);
    }

    private void initView() {
        SrfManager.setSmartByPullListener(srf,this);
        tvTitle.setText("我的辅导");
        rlContent.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
    }


    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        adapter = new CoachUserRvAdapter(this, R.layout.item_rv_coach_user, oldDatas);
    }


    // 272: first load, 288: pull-down refresh, anything else loads the next page
    private void http(int method) {
        if (method == BqaManager.NORML || method == BqaManager.PULLREFRESH) {
            page = 1;
        } else {
            page++;
        }
        // Page goes out as a string, so it is concatenated onto an empty string.
        DsServiceApi.getInstance().getUserYuyueCoach("" + page)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<UserCoach>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        rlContent.setVisibility(View.GONE);
                        rlLoading.setVisibility(View.VISIBLE);
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(UserCoach userCoach) {
                        List<UserCoach.DataBean> data = userCoach.data;

                        // The first load replaces the whole list and lets setRv attach the adapter
                        // and empty view; the activity doubles as the load-more listener.
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            oldDatas.clear();
                            oldDatas.addAll(data);
                            BqaManager.setRv(emptyView, CoachUserActivity.this, adapter, rv,CoachUserActivity.this);
                        } else {
                            // Both refresh and load-more reach here; method is passed on so
                            // updateRvBySmf can distinguish the two.
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, data,adapter);
                        }
                    }
                });
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down handler registered in initView; leads http to reset page to 1.
        http(BqaManager.PULLREFRESH);
    }

    @Override
    public void onLoadMore() {
        // Load-more handler; http increments page before requesting the next one.
        http(BqaManager.LOADINDGMORE);
    }

    @OnClick(R.id.rl_back)
    public void clickEvent(View view) {
        finish();
    }
}

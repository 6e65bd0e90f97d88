/*
 * Lists UserCoach entries fetched page by page from getUserYuyueCoach, loaded when the lazy
 * fragment is first initialised. lazyInit hooks up pull-to-refresh, swaps in the loading panel and
 * creates an adapter over oldDatas before asking for page 1; onRefresh and onLoadMore trigger
 * later loads. All requests pass through http, which sets page before sending and restores it if
 * the call fails. The first load replaces oldDatas and attaches the adapter via BqaManager.setRv,
 * and refresh or load-more results go to BqaManager.updateRvBySmf.
 */
package com.free.readbook.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.free.readbook.R;
import com.free.readbook.me.adapter.CoachUserRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseLazyFragment;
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

public class CoachUserFragment extends BaseLazyFragment implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {

    /**
     * Page most recently requested: reset to 1 by a first load or a refresh, raised by one for a
     * load-more.
     */
    private int page = 1; //控制分页
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    /**
     * Shared with the adapter, which was built over this same list, so changes here are what the
     * RecyclerView shows.
     */
    private List<UserCoach.DataBean> oldDatas;
    private CoachUserRvAdapter adapter;
    private View emptyView;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coach;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
        initRv();
        // Must follow initRv, since the response handlers use oldDatas, adapter and emptyView.
        http(BqaManager.NORML); //首次加载
    }

    private void initView() {
        SrfManager.setSmartByPullListener(srf, this);
        rlContent.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
    }

    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(getContext(), R.layout.base_rv_common_empty_view, null);
        adapter = new CoachUserRvAdapter(getContext(), R.layout.item_rv_coach_user, oldDatas);

    }


    private void http(final int method) {

        // Saved so a failure can undo the page change. If page is 2 and a load-more fails, page
        // was 3 for the request and returns to 2, so a retry asks for 3 again.
        final int shownPage = page;
        if (method == BqaManager.NORML || method == BqaManager.PULLREFRESH) {//下拉刷新
            page = 1;
        } else {
            page++;
        }

        DsServiceApi.getInstance().getUserYuyueCoach(page + "")
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<UserCoach>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        page = shownPage;
                        // A failed load-more steps the page back and a failed refresh closes its
                        // header; a failed first load sets the list up empty. The content area stays
                        // (or comes) up, so the list stays shown and a pull can retry.
                        if (BqaManager.closeFailedLoad(method, srf, adapter, rlContent, rlLoading)) {
                            BqaManager.setRv(emptyView, getContext(), adapter, rv, CoachUserFragment.this);
                        }
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(UserCoach coach) {
                        List<UserCoach.DataBean> newDatas = coach.data;
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            oldDatas.clear();
                            oldDatas.addAll(newDatas);
                            BqaManager.setRv(emptyView, getContext(), adapter, rv, CoachUserFragment.this);
                        } else {
                            // Pull-refresh and load-more results are passed with their method to
                            // updateRvBySmf, which works on oldDatas and the adapter.
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, newDatas, adapter);
                        }
                    }
                });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        http(BqaManager.PULLREFRESH); //下拉刷新
    }

    @Override
    public void onLoadMore() {
        http(BqaManager.LOADINDGMORE); //加载更多
    }

}

/*
 * Shows a paged list of CoachNoUser entries fetched from getAllDatasCoach once the lazy fragment
 * first initialises. lazyInit wires pull-to-refresh, shows the loading panel and builds an adapter
 * over oldDatas, then requests page 1; later loads come from onRefresh and onLoadMore. Every load
 * goes through http, which moves page before the request and puts it back if the request fails. A
 * first load fills oldDatas and attaches the adapter through BqaManager.setRv, while refresh and
 * load-more results are handed to BqaManager.updateRvBySmf.
 */
package com.free.readbook.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.free.readbook.R;
import com.free.readbook.me.adapter.CoachNoUserRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.bean.CoachNoUser;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CoachNoUserFragment extends BaseLazyFragment implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {

    /**
     * Page last asked for: a first load or a refresh sets it to 1, and a load-more adds one.
     */
    private int page = 1; //控制分页
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    /**
     * The adapter is built on this very list, so clearing and filling it here changes what the
     * list shows.
     */
    private List<CoachNoUser.DataBean> oldDatas;
    private CoachNoUserRvAdapter adapter;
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
        // Runs after initRv because the request callbacks use oldDatas, the adapter and emptyView.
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
        adapter = new CoachNoUserRvAdapter(getContext(), R.layout.item_rv_coach_no_user, oldDatas);

    }


    private void http(final int method) {

        // Page to go back to on failure. At page 3 a load-more requests 4; if it fails, page
        // returns to 3 so the next load-more asks for 4 again. A failed refresh from page 3 also
        // restores 3, matching the rows still shown.
        final int shownPage = page;
        if (method == BqaManager.NORML || method == BqaManager.PULLREFRESH) {//下拉刷新
            page = 1;
        } else {
            page++;
        }

        DsServiceApi.getInstance().getAllDatasCoach(page + "")
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<CoachNoUser>() {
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
                            BqaManager.setRv(emptyView, getContext(), adapter, rv, CoachNoUserFragment.this);
                        }
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(CoachNoUser noUser) {
                        List<CoachNoUser.DataBean> newDatas = noUser.data;
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            oldDatas.clear();
                            oldDatas.addAll(newDatas);
                            BqaManager.setRv(emptyView, getContext(), adapter, rv, CoachNoUserFragment.this);
                        } else {
                            // Refresh and load-more results go to updateRvBySmf together with the
                            // method, so it can tell the two apart; oldDatas is the list it works
                            // on.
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

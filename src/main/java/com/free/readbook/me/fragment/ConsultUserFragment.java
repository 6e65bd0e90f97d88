/*
 * Pages through UserConsult entries from getUserYuyueConsult, starting when the lazy fragment
 * first initialises. lazyInit connects pull-to-refresh, puts up the loading panel and makes an
 * adapter over oldDatas, then loads page 1; onRefresh and onLoadMore start further loads. Each
 * load runs through http, which adjusts page before the request and resets it on failure. A
 * first-load response refills oldDatas and attaches the adapter with BqaManager.setRv, while
 * refresh and load-more responses go to BqaManager.updateRvBySmf.
 */
package com.free.readbook.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.free.readbook.R;
import com.free.readbook.me.adapter.ConsultUserRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.bean.UserConsult;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ConsultUserFragment extends BaseLazyFragment implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {

    /**
     * Last requested page: set to 1 for a first load or a refresh, incremented for a load-more.
     */
    private int page = 1; //控制分页
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    /**
     * The adapter was constructed on this list, so editing it in place updates the RecyclerView's
     * data.
     */
    private List<UserConsult.DataBean> oldDatas;
    private ConsultUserRvAdapter adapter;
    private View emptyView;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
        initRv();
        // Kept after initRv, because the request's callbacks read oldDatas, adapter and emptyView.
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
        adapter = new ConsultUserRvAdapter(getContext(), R.layout.item_rv_consult_user, oldDatas);

    }


    private void http(final int method) {

        // Restored on error. With page at 1, a load-more requests 2; if that fails, page drops
        // back to 1 and the next load-more requests 2 again.
        final int shownPage = page;
        if (method == BqaManager.NORML || method == BqaManager.PULLREFRESH) {//下拉刷新
            page = 1;
        } else {
            page++;
        }

        DsServiceApi.getInstance().getUserYuyueConsult(page + "")
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<UserConsult>() {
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
                            BqaManager.setRv(emptyView, getContext(), adapter, rv, ConsultUserFragment.this);
                        }
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(UserConsult consult) {
                        List<UserConsult.DataBean> newDatas = consult.data;
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            oldDatas.clear();
                            oldDatas.addAll(newDatas);
                            BqaManager.setRv(emptyView, getContext(), adapter, rv, ConsultUserFragment.this);
                        } else {
                            // For a refresh or a load-more, updateRvBySmf gets the method plus
                            // oldDatas, the new rows and the adapter.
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

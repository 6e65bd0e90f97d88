/*
 * Shows the coaches list from ConsultInstructorInfo in a single request, with pull-to-refresh but
 * no paging. lazyInit registers the refresh listener, shows the loading panel and builds an
 * adapter over oldDatas, then loads; a pull repeats the same request. On the first load the
 * results replace oldDatas and the adapter is attached with BqaManager.setRv. On a refresh they go
 * to BqaManager.updateRvBySmf.
 */
package com.free.readbook.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.free.readbook.R;
import com.free.readbook.me.adapter.ConsultNoUserRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.bean.ConsultInstructorInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ConsultNoUserFragment extends BaseLazyFragment implements SrfManager.OnPullRefreshListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    /**
     * The adapter wraps this same list, so clear and addAll here decide what is shown.
     */
    private List<ConsultInstructorInfo.CoachesBean> oldDatas;
    private ConsultNoUserRvAdapter adapter;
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
        // initRv must run first because the response callbacks use oldDatas, adapter and
        // emptyView.
        http(BqaManager.NORML); //首次加载
    }

    private void initView() {
        SrfManager.setSmartByPullListener(srf, this);
        rlLoading.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
    }

    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(getContext(), R.layout.base_rv_common_empty_view, null);
        adapter = new ConsultNoUserRvAdapter(getContext(), R.layout.item_rv_consult_no_user, oldDatas);

    }


    private void http(final int method) {

        // No page is tracked here; every request, whether a first load or a refresh, asks
        // getConsultDatas for page 1.
        DsServiceApi.getInstance()
                .getConsultDatas(1)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<ConsultInstructorInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Whatever the method, an error hides the loading panel and reveals the
                        // content area, so the first-load spinner does not stay up.
                        rlLoading.setVisibility(View.GONE);
                        rlContent.setVisibility(View.VISIBLE);
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(ConsultInstructorInfo consultInfo) {
                        List<ConsultInstructorInfo.CoachesBean> newDatas = consultInfo.coaches;
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            oldDatas.clear();
                            oldDatas.addAll(newDatas);
                            // This overload takes no load-more listener, unlike the paged
                            // fragments, since this list has no further pages.
                            BqaManager.setRv(emptyView, getContext(), adapter, rv);
                        } else {
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, newDatas, adapter);
                        }
                    }
                });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        http(BqaManager.PULLREFRESH); //下拉刷新
    }

}

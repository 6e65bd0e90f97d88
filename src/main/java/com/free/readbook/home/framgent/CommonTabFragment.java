/*
 * Shows a paged list of DetailsInfo for the category id given as "cid", loaded the first time the
 * fragment is shown. lazyInit reads the id, wires pull-to-refresh and load-more to this fragment,
 * builds the adapter over oldDatas, then requests page 1. http picks the page from the load kind
 * and either replaces the list itself or leaves merging and error display to BqaManager. A tap
 * opens the detail screen only through the RoleUtils isVip callback.
 */
package com.free.readbook.home.framgent;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.home.activity.DetailsMainActivity;
import com.free.readbook.home.adapter.CommonTabAdapter;
import com.free.readbook.utils.RoleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.base.BusInfo;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.bean.ItemInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class CommonTabFragment extends BaseLazyFragment implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    private CommonTabAdapter adapter;
    /**
     * Shared by the adapter, the click handler and BqaManager updates; positions in the list match
     * adapter positions.
     */
    private List<DetailsInfo> oldDatas;
    private String cid;
    private View emptyView;
    /**
     * Number of the last page requested; reset to 1 by the initial load and by refresh.
     */
    private int page = 1;
    /**
     * Holds only the latest request, which onDestroyView cancels.
     */
    private Subscription subscription;

    public CommonTabFragment() {
    }

    /**
     * Stores the category id in the arguments, where initIntent reads it back in lazyInit.
     */
    public static CommonTabFragment newInstance(String cid) {
        CommonTabFragment fragment = new CommonTabFragment();
        Bundle args = new Bundle();
        args.putString("cid", cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_tab;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initIntent();
        initView();
        initRv();
        http(BqaManager.NORML);
    }

    private void initIntent() {
        cid = getArguments().getString("cid");
    }

    private void initView() {
        SrfManager.setSmartByPullListener(srf, this);
    }

    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(getContext(), R.layout.base_rv_common_empty_view, null);
        adapter = new CommonTabAdapter(getContext(), R.layout.item_rv_common_tab, oldDatas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes oldDatas, and the detail screen is opened only from
                // the isVip callback.
                RoleUtils.getUserRole(new RoleUtils.OnGetUserRoleListener() {
                    @Override
                    public void isVip() {
                        DetailsMainActivity.goActivty(getContext(), oldDatas.get(position));
                    }
                });
            }
        });
    }

    // 272: initial load, 288: pull to refresh, anything else: load the next page
    private void http(final int method) {
        // Saved so a failed request can restore the count; with page 3, a load-more asks for page
        // 4 and an error sets page back to 3.
        final int lastPage = page;
        if (method == BqaManager.NORML || method == BqaManager.PULLREFRESH)
            page = 1;
        else
            page++;
        // The page number goes to the API as a string, together with the category id.
        subscription = DsServiceApi.getInstance()
                .getAloneTypeDatas(cid, page + "")
                .compose(RxUtils.<ItemInfo.Data>handleResult())
                .compose(RxUtils.<ItemInfo.Data>rxSchedulerHelper())
                .subscribe(new Subscriber<ItemInfo.Data>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.iTag("test", "走了Error方法");
                        // A failed first load still shows the (empty) list, so pull-to-refresh can
                        // try again; after a failed refresh or load-more, page again counts the
                        // pages shown, so the next load-more asks for the page that follows them.
                        if (method == BqaManager.NORML)
                            BqaManager.setRv(emptyView, getContext(), adapter, rv, CommonTabFragment.this);
                        else
                            page = lastPage;
                        BqaManager.setErrorNet(rlLoading, srf, method, adapter);
                    }

                    @Override
                    public void onNext(ItemInfo.Data data) {
                        List<DetailsInfo> newDatas = data.data;
                        if (method == BqaManager.NORML) {
                            // First load: the loading layout is hidden, the content shown and the
                            // list replaced with the new items.
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            oldDatas.clear();
                            oldDatas.addAll(newDatas);
                            BqaManager.setRv(emptyView, getContext(), adapter, rv, CommonTabFragment.this);
                        } else
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, newDatas, adapter);
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull resets to page 1 and requests it again.
        http(BqaManager.PULLREFRESH);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the current count.
        http(BqaManager.LOADINDGMORE);
    }

    @Override
    public void busEvent(BusInfo busInfo) {
        super.busEvent(busInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request still running so its callbacks do not reach views already torn down.
        if (subscription != null)
            subscription.unsubscribe();
    }
}

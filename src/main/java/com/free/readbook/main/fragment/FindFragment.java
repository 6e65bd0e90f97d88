/*
 * Shows a paged list of items under a banner header, all loaded from getFindData. http is the one
 * request path for the first load, pull-to-refresh and load-more: it picks the page, and each
 * response feeds initBanner for the header and setListData for the list. oldDatas is the adapter's
 * own list and also what item clicks read, so it is changed in place. Views are set up in init
 * before the first request, and the request is unsubscribed in onDestroyView.
 */
package com.free.readbook.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.find.activity.BannerDetailsActivity;
import com.free.readbook.find.adapter.FindAdapter;
import com.free.readbook.utils.ErrorUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.bean.FindInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BannerManager;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.toast.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 发现fragment
 */
public class FindFragment extends BaseLazyFragment implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {

    public static final String TAG = FindFragment.class.getName();

    /**
     * This is the page number sent to the server. It becomes 1 on the first load or a refresh and
     * goes up by one on each load-more; a failed request sets it back to the last page shown.
     */
    private int page;
    /**
     * Holds only the latest request. onDestroyView unsubscribes it so that a late response does
     * not touch destroyed views.
     */
    private Subscription subscription;

    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    //空布局
    private View emptyView;
    private FindAdapter adapter;
    /**
     * The adapter is built with this list, and this class never reassigns it after initRv. It is
     * only cleared and refilled, so the adapter and the item click read the same items.
     */
    private List<FindInfo.ListBean.DataBean> oldDatas;
    //头布局
    private View headView;
    //banner
    private Banner banner;
    //banner 背景路径
    private List<String> bannerUrls;

    /**
     * Every call returns a new instance.
     */
    public static final FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        super.init(view, savedInstanceState);

        // initView and initRv must run before http, because the response callbacks use the loading
        // views, adapter, banner and empty view that they set up.
        initView();
        initRv();
        http(BqaManager.NORML);
    }

    /**
     * 发起http请求
     *
     * @param method 272 首次加载，288 下拉刷新，304 加载更多
     */
    private void http(final int method) {
        // Example: with page 3 shown, a load-more asks for page 4; if that fails, page goes back
        // to 3, so the next load-more asks for 4 again. A refresh or first load always asks for
        // page 1.
        final int shownPage = page;
        if (method == BqaManager.PULLREFRESH || method == BqaManager.NORML) {
            page = 1;
        } else {
            page++;
        }
        subscription = DsServiceApi.getInstance().getFindData(page + "")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<FindInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first load shows the (empty) list, so pull-to-refresh can retry; a
                        // failed refresh or load-more ends its state and keeps the content shown. The
                        // page goes back to the last one shown.
                        page = shownPage;
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            BqaManager.setRv(emptyView, getContext(), adapter, rv, FindFragment.this);
                        } else if (method == BqaManager.PULLREFRESH) {
                            srf.finishRefresh(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        ToastUtils.show(ErrorUtils.getError(e));
                    }

                    @Override
                    public void onNext(FindInfo findInfo) {
                        // Any successful response ends the loading state, even one whose list
                        // turns out to be null.
                        rlLoading.setVisibility(View.GONE);
                        rlContent.setVisibility(View.VISIBLE);

                        List<FindInfo.BannerBean> bannerData = findInfo.banner;
                        FindInfo.ListBean listData = findInfo.list;

                        // The banner is handled before the list. setListData returns early on a
                        // null list, leaving the items unchanged.
                        initBanner(bannerData, method);

                        setListData(listData, method);
                    }

                });
    }

    private void initView() {
        SrfManager.setSmartByPullListener(srf, this);
        rlLoading.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
    }

    private void initRv() {
        oldDatas = new ArrayList<>();
        // The banner lives in a header view, so it scrolls above the items. emptyView is inflated
        // here and later handed to BqaManager.setRv for an empty result.
        headView = View.inflate(getContext(), R.layout.rv_head_banner, null);
        banner = headView.findViewById(R.id.banner);
        emptyView = View.inflate(getContext(), R.layout.base_rv_common_empty_view, null);
        adapter = new FindAdapter(getContext(), R.layout.item_rv_find, oldDatas);
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes oldDatas, the same list the adapter shows; the click opens
                // BannerDetailsActivity with that item's content and title.
                BannerDetailsActivity.goActivity(getActivity(), oldDatas.get(position).content,oldDatas.get(position).title);
            }
        });
    }

    /**
     * Loading starts in init rather than here, so this hook has nothing to do.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Called by the pull-to-refresh layout registered in initView; it goes back to page 1 through
     * http.
     */
    @Override
    public void onRefresh(RefreshLayout refresh) {
        http(BqaManager.PULLREFRESH);
    }

    /**
     * Load-more callback: asks http for the page after the current one.
     */
    @Override
    public void onLoadMore() {
        http(BqaManager.LOADINDGMORE);
    }

    /**
     * 设置banner图
     *
     * @param bannerData
     */
    private void initBanner(final List<FindInfo.BannerBean> bannerData, int method) {
        // Only the first load (or, after it failed, the first refresh) builds the banner and its
        // click listener. The listener keeps that first bannerData list, so later responses do not
        // change what a banner click opens.
        if (method == BqaManager.NORML || bannerUrls == null) {
            bannerUrls = new ArrayList<>();
            // With null or no banner data, the banner is still set up, with an empty URL list.
            if (bannerData != null && bannerData.size() != 0) {
                for (int i = 0; i < bannerData.size(); i++) {
                    bannerUrls.add(bannerData.get(i).logo_url);
                }
            }
            BannerManager.setBannerData(banner, true, bannerUrls, Transformer.Default);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    LogUtils.i(bannerData.get(position).banner_content);
                    BannerDetailsActivity.goActivity(getActivity(), bannerData.get(position).banner_content,bannerData.get(position).banner_titile);
                }
            });
        } else if (method == BqaManager.PULLREFRESH || method == BqaManager.LOADINDGMORE) {
            // Later responses only refill bannerUrls in place, without calling setBannerData
            // again; a null or empty banner list leaves it empty.
            bannerUrls.clear();

            if (bannerData == null || bannerData.size() == 0) {
                return;
            }
            for (int i = 0; i < bannerData.size(); i++) {
                bannerUrls.add(bannerData.get(i).logo_url);
            }
        }

    }

    /**
     * 设置列表
     *
     * @param listData
     */
    private void setListData(FindInfo.ListBean listData, int method) {

        // A null list returns before touching oldDatas, the adapter or the refresh layout.
        if (listData == null) {
            return;
        }

        List<FindInfo.ListBean.DataBean> newDatas = listData.data;

        // The first load replaces oldDatas outright and lets BqaManager.setRv attach the list, the
        // empty view and this fragment. Refresh and load-more instead hand oldDatas, the new items
        // and the method to BqaManager.updateRvBySmf.
        if (method == BqaManager.NORML) {
            rlLoading.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);

            oldDatas.clear();
            oldDatas.addAll(newDatas);
            BqaManager.setRv(emptyView, getContext(), adapter, rv, this);
        } else {
            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, newDatas, adapter);
        }
    }

}

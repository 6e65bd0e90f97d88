/*
 * Builds the home recommend page: a RecyclerView of floor items whose header holds a banner, a
 * horizontal strip of free items and a recommended list. lazyInit inflates the header before
 * creating the adapter that carries it, and then makes the first request. onRefresh and bus events
 * of type SYSDATASTATE request again. Each response hands its banner, free, recommend and floor
 * parts to separate init methods. On a first load these build adapters and click listeners; on a
 * refresh they refill the same lists in place. Whether freeRvAdapter exists decides if the next
 * request counts as a first load or a refresh.
 */
package com.free.readbook.home.framgent;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.find.activity.BannerDetailsActivity;
import com.free.readbook.home.activity.DetailsMainActivity;
import com.free.readbook.home.activity.FreeListActivity;
import com.free.readbook.home.adapter.FreeRvAdapter;
import com.free.readbook.home.adapter.HomeRvAdapter;
import com.free.readbook.home.adapter.RecommendLvAdapter;
import com.free.readbook.utils.RoleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.base.BusInfo;
import com.evretec.common.bean.CommonInfo;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BannerManager;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.utils.UiUtils;
import com.evretec.common.view.scroll.MyListView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 首页 -推荐
 */
public class RecommendFragment extends BaseLazyFragment implements SrfManager.OnPullRefreshListener {

    /**
     * Main list adapter over rvOldDatas, with headView added as its header.
     */
    private HomeRvAdapter homeRvAdapter;
    /**
     * Stays null until a first-load response reaches initFreeData; onRefresh and busEvent read
     * null as no first load yet.
     */
    private FreeRvAdapter freeRvAdapter;
    /**
     * Floor items: first loads append to this list, and refreshes go through
     * BqaManager.updateRvBySmf.
     */
    private List<CommonInfo.Data.FloorBean> rvOldDatas;
    private Banner banner;
    private RecyclerView headRv;//轮播内的rv
    private LinearLayout llAll;//点击全部列表
    /**
     * A new list is made on each first-load response and refilled in place on refreshes, so
     * freeRvAdapter keeps seeing the same list.
     */
    private List<DetailsInfo> freeOldDatas;
    /**
     * Same pattern as freeOldDatas, for the recommended list view in the header.
     */
    List<DetailsInfo> oldRecomomendDatas;
    private TextView tvCommendIntro;
    private MyListView lvCommend;
    private RecommendLvAdapter itemLvAdapter;
    private View emptyView;
    private View headView;
    /**
     * Latest request, unsubscribed in onDestroyView.
     */
    private Subscription subscription;

    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        initView();
        initSrf();
        initHeadView();//必须要在initRv之前调用
        initRv();

        // The first request runs after every view and adapter exists, since its callbacks use
        // them.
        http(BqaManager.NORML);
    }

    private void initView() {
        rlLoading.setVisibility(View.VISIBLE);
        // The refresh layout stays hidden until the first load's onNext or onError shows it.
        srf.setVisibility(View.GONE);
    }

    private void initSrf() {
        SrfManager.setSmartByPullListener(srf,this);
    }

    /**
     * Looks up the header's views once; the strip's rv found here is a different view from the
     * fragment's own rv.
     */
    private void initHeadView() {
        headView = View.inflate(getContext(), R.layout.head_rv_home, null);
        banner = headView.findViewById(R.id.banner);
        llAll = headView.findViewById(R.id.ll_all);

        headRv = headView.findViewById(R.id.rv);

        tvCommendIntro = headView.findViewById(R.id.tv_intro);
        lvCommend = headView.findViewById(R.id.lv_commend);

    }

    /**
     * homeRvAdapter is not attached to rv here; BqaManager.setRv receives both only in a
     * first-load response.
     */
    private void initRv() {
        rvOldDatas = new ArrayList<>();
        homeRvAdapter = new HomeRvAdapter(getContext(), R.layout.item_rv_home, rvOldDatas);
        emptyView = View.inflate(getContext(), R.layout.base_rv_common_empty_view, null);
        homeRvAdapter.addHeaderView(headView);
    }

    /**
     * In onNext, NORML builds the page and PULLREFRESH updates it; for any other value onNext only
     * swaps the loading view for srf.
     */
    private void http(final int method) {
        subscription = DsServiceApi.getInstance().getHomeRecommend()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<CommonInfo.Data>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first load shows the refresh layout too, so pull-to-refresh can
                        // try again, and ends the pull that asked for it (a refresh before any load
                        // came in is sent as 272).
                        if(method == BqaManager.NORML){
                            srf.setVisibility(View.VISIBLE);
                            srf.finishRefresh(false);
                        }
                        // Runs on every failure with the same method, after the first-load branch
                        // above.
                        BqaManager.setErrorNet(rlLoading,srf,method,homeRvAdapter);
                    }

                    @Override
                    public void onNext(CommonInfo.Data data) {

                        // These two run for every successful response, whatever the method.
                        rlLoading.setVisibility(View.GONE);
                        srf.setVisibility(View.VISIBLE);
                        List<CommonInfo.Data.BannerBean> banners = data.banner;
                        CommonInfo.Data.FreeBean free = data.free;//json中free
                        CommonInfo.Data.RecommendBean recommend = data.recommend;//json中recommend
                        List<CommonInfo.Data.FloorBean> rvdatas = data.floor;
                        if(method == BqaManager.NORML) {
                            // A refresh after a failed first load comes here as 272.
                            srf.finishRefresh();
                            // Only this branch passes true, so only a first load sets the banner
                            // images and the click listener.
                            initBanner(true,banners);
                            initFreeData(method,free);
                            initCommondData(method,recommend);
                            initRvData(method,rvdatas);

                        }else if(method == BqaManager.PULLREFRESH){
                            srf.finishRefresh();
                            initBanner(false,banners);
                            initFreeData(method,free);
                            initCommondData(method,recommend);
                            initRvData(method,rvdatas);
                        }

                    }
                });
    }

    private void initBanner(boolean init, final List<CommonInfo.Data.BannerBean> banners) {
        // A null or empty list returns at once and leaves the banner unchanged.
        if(banners==null || banners.size() == 0){
            return;
        }

        if(init){
            List<String> rvBannerImgs = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                // One image URL per banner, in order, so a click at position i opens
                // banners.get(i).
                rvBannerImgs.add(banners.get(i).logo_url);
            }
            BannerManager.setData(banner, init, rvBannerImgs, Transformer.Default);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Uses the banners list captured from this response.
                    BannerDetailsActivity.goActivity(getActivity(), banners.get(position).banner_content
                            , banners.get(position).banner_titile);
                }
            });

        }else {
            List<String> rvBannerImgs = new ArrayList<>();
            rvBannerImgs.clear();
            for (int i = 0; i < banners.size(); i++) {
                rvBannerImgs.add(banners.get(i).logo_url);
            }
        }
    }

    /**
     * free is read without a null check, so callers must pass a non-null free part; only free.data
     * may be null.
     */
    private void initFreeData(int method, CommonInfo.Data.FreeBean free) {
        final List<DetailsInfo> freeDatas = free.data;
        if(method==BqaManager.NORML){
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.startActivity(getContext(), FreeListActivity.class);
                }
            });

            headRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            freeOldDatas = new ArrayList<>();
            // A null or empty list leaves the strip empty.
            if(freeDatas!=null && freeDatas.size()!=0) {
                freeOldDatas.addAll(freeDatas);
            }

            freeRvAdapter = new FreeRvAdapter(getContext(), R.layout.item_rv_free, freeOldDatas);
            headRv.setAdapter(freeRvAdapter);
            freeRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the freeOldDatas field at click time, so it follows later refills and
                    // replacements.
                    DetailsMainActivity.goActivty(getContext(),freeOldDatas.get(position));
                }
            });
        }else if(method==BqaManager.PULLREFRESH){
            // A refresh relies on a first load having created freeOldDatas and freeRvAdapter;
            // onRefresh and busEvent send PULLREFRESH only once freeRvAdapter exists.
            freeOldDatas.clear();
            if(freeDatas!=null) {
                freeOldDatas.addAll(freeDatas);
            }
            freeRvAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 初始化推荐数据
     * @param method
     */
    private void initCommondData(int method, CommonInfo.Data.RecommendBean recommend) {
        // Without a recommend part, neither the intro nor the list changes.
        if(recommend==null)return;
        CommonInfo.Data.RecommendBean.CategoryBean category = recommend.category;
        // A missing category keeps the previous intro text.
        if(category!=null){
            //intro简介
            tvCommendIntro.setText(category.intro);

        }
        List<DetailsInfo> data = recommend.data;
        if(method==BqaManager.NORML){

            oldRecomomendDatas = new ArrayList<>();
            if(data!=null){
                oldRecomomendDatas.addAll(data);
            }

            itemLvAdapter = new RecommendLvAdapter(getContext(),oldRecomomendDatas, R.layout.item_lv_details);
            lvCommend.setAdapter(itemLvAdapter);
            lvCommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Opening details waits on RoleUtils.getUserRole calling back isVip; only that
                    // callback starts DetailsMainActivity.
                    RoleUtils.getUserRole(new RoleUtils.OnGetUserRoleListener() {
                        @Override
                        public void isVip() {
                            // Reads the list at callback time, using the position captured when
                            // the row was tapped.
                            DetailsMainActivity.goActivty(getContext(),oldRecomomendDatas.get(position));
                        }
                    });

                }
            });
        }else {
            // Refresh refills the list in place and notifies the same adapter.
            oldRecomomendDatas.clear();
            if(data!=null){
                oldRecomomendDatas.addAll(data);
            }
            itemLvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片下数据
     * @param method
     */
    private void initRvData(int method, List<CommonInfo.Data.FloorBean> floors) {
        if(method == BqaManager.NORML){
            if(floors!=null) {
                // Floors are appended without clearing, relying on later requests going out as
                // refreshes once freeRvAdapter exists.
                rvOldDatas.addAll(floors);
            }
            BqaManager.setRv(emptyView, getContext(), homeRvAdapter, rv);
        }else {
            // Refreshes pass the current list, the new floors and the adapter to BqaManager, which
            // also receives srf and rv.
            BqaManager.updateRvBySmf(method, srf, rv,
                    rvOldDatas, floors, homeRvAdapter);
        }
    }

    /**
     * 下拉刷新
     * @param srl
     */
    @Override
    public void onRefresh(RefreshLayout srl) {
        // Until a first load has come in (it makes freeRvAdapter), a refresh loads as the first load.
        http(freeRvAdapter == null ? BqaManager.NORML : BqaManager.PULLREFRESH);
    }

    /**
     * 事件类型为2448时重新请求数据
     * @param busInfo
     */
    @Override
    public void busEvent(BusInfo busInfo) {
        // Type 2448 reloads as a refresh (288), or as the first load until one has come in; super
        // still receives every event.
        if(busInfo!=null&&DetailsMainActivity.SYSDATASTATE == busInfo.type){
            http(freeRvAdapter == null ? BqaManager.NORML : BqaManager.PULLREFRESH);
        }
        super.busEvent(busInfo);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before any request was made.
        if(subscription!=null) subscription.unsubscribe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }
}

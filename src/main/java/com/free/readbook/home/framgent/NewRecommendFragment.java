/*
 * Builds the home recommend tab. On the first lazy show it sets up two 2-column grids and three
 * entry buttons, then fetches one NewHomeData holding the banner, free list and recommend list.
 * onNext fills the banner and gives each grid a fresh HomeVideoAdapter; tapping a video opens
 * HomeVideoActivity with that grid's whole list and the tapped index. The tutoring and consulting
 * buttons first fetch the user's role and pick an activity from the VIP, coach and counselor
 * flags. The course button opens VideoListActivity directly.
 */
package com.free.readbook.home.framgent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.find.activity.BannerDetailsActivity;
import com.free.readbook.home.activity.CoachByInstructorActivity;
import com.free.readbook.home.activity.CoachByUserActivity;
import com.free.readbook.home.activity.ConsultByUserActivity;
import com.free.readbook.home.activity.CounselorByCounselorrActivity;
import com.free.readbook.home.activity.HomeVideoActivity;
import com.free.readbook.home.activity.VideoListActivity;
import com.free.readbook.home.adapter.HomeVideoAdapter;
import com.free.readbook.utils.ErrorUtils;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.bean.HomeVideoBean;
import com.evretec.common.bean.NewHomeData;
import com.evretec.common.bean.PersonRoleInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BannerManager;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.UiUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class NewRecommendFragment extends BaseLazyFragment {
    @BindView(R.id.rv_free)
    RecyclerView rvFree;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_fd)
    TextView tvFd;
    @BindView(R.id.tv_zx)
    TextView tvZx;
    @BindView(R.id.tv_kc)
    TextView tvKc;
    /**
     * The value passed to initGetUserRole by the tutoring button, matching case 0 there.
     */
    private int ClickCoaches = 0;
    /**
     * The value passed by the consulting button, matching case 1 there.
     */
    private int ClickConsult = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newrecommend;
    }


    private void initRv() {
        // Both grids show two items per row.
        GridLayoutManager freeLayoutManager = new GridLayoutManager(getActivity(), 2);
        GridLayoutManager recommendLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvFree.setLayoutManager(freeLayoutManager);
        rvRecommend.setLayoutManager(recommendLayoutManager);
    }

    private void http(final int method) {
        DsServiceApi.getInstance()
                .getNewHomeRecommend()
                .compose(RxUtils.<NewHomeData>handleResult())
                .compose(RxUtils.<NewHomeData>rxSchedulerHelper())
                .subscribe(new Subscriber<NewHomeData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(NewHomeData homeData) {
                        if (homeData != null) {
                            // The banner is filled first, with the flag set to show the data came
                            // from the request.
                            initBanner(true, homeData.getBanner());
                            initFreeList(homeData.getFree().getData());
                            initRecommendList(homeData.getRecommend().getData());
                        }
                    }
                });
    }

    /**
     * 获取公开课
     */
    public void initFreeList(ArrayList<HomeVideoBean> homeVideoBeans) {
        // Each call builds a new adapter over the given list and replaces the grid's adapter.
        HomeVideoAdapter homeVideoAdapter = new HomeVideoAdapter(homeVideoBeans, getActivity());
        rvFree.setAdapter(homeVideoAdapter);
        homeVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), HomeVideoActivity.class);
                // Passes the whole list plus the tapped index, so the video screen can open at
                // that item.
                intent.putExtra("list", homeVideoBeans);
                intent.putExtra("position", position);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 获取推荐视频
     */
    public void initRecommendList(ArrayList<HomeVideoBean> homeVideoBeans) {
        // Same as initFreeList, but for the recommend grid and its list.
        HomeVideoAdapter homeVideoAdapter = new HomeVideoAdapter(homeVideoBeans, getActivity());
        rvRecommend.setAdapter(homeVideoAdapter);
        homeVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), HomeVideoActivity.class);
                intent.putExtra("list", homeVideoBeans);
                intent.putExtra("position", position);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 获取个人角色
     */
    private void initGetUserRole(int mPosition) {
        // The role is fetched again on every button tap; nothing is cached between taps.
        DsServiceApi.getInstance()
                .getPersonRole()
                .compose(RxUtils.<PersonRoleInfo>rxSchedulerHelper())
                .compose(RxUtils.<PersonRoleInfo>handleResult())
                .subscribe(new Subscriber<PersonRoleInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(ErrorUtils.getError(e));
                    }

                    @Override
                    public void onNext(PersonRoleInfo personRoleInfo) {
                        // Example: isvip 1 with position 0 and iscoaches 1 opens
                        // CoachByInstructorActivity, and with iscoaches 0 opens
                        // CoachByUserActivity. Any isvip other than 1 only shows the toast.
                        if (personRoleInfo.getIsvip() == 1) {
                            // Only 0 and 1 open a screen; any other position does nothing for a
                            // VIP.
                            switch (mPosition) {
                                case 0:
                                    if (personRoleInfo.getIscoaches() == 1) {
                                        UiUtils.startActivity(getContext(), CoachByInstructorActivity.class);
                                    } else {
                                        UiUtils.startActivity(getContext(), CoachByUserActivity.class);
                                    }
                                    break;
                                case 1:
                                    // Same choice for consulting: counselor flag 1 opens the
                                    // counselor screen, otherwise the user screen.
                                    if (personRoleInfo.getIscounselor() == 1) {
                                        UiUtils.startActivity(getContext(), CounselorByCounselorrActivity.class);
                                    } else {
                                        UiUtils.startActivity(getContext(), ConsultByUserActivity.class);
                                    }
                                    break;
                            }
                        } else {
                            ToastUtils.show("抱歉，您还不是VIP,不能进行查看！");
                        }
                    }
                });
    }

    public void jumpToLesson() {
        UiUtils.startActivity(getContext(), VideoListActivity.class);
    }

    /**
     * @param isHttp whether the banner data comes from the network request
     */
    private void initBanner(boolean isHttp, List<NewHomeData.BannerBean> bannerDatas) {
        // A null or empty list leaves the banner as it was.
        if (bannerDatas == null || bannerDatas.size() == 0)
            return;
        if (isHttp) {
            List<String> logoUrls = new ArrayList<>();
            // Logo URLs keep the list order, so banner slot i corresponds to bannerDatas entry i.
            for (int i = 0; i < bannerDatas.size(); i++) {
                logoUrls.add(bannerDatas.get(i).getLogo_url());
            }
            // BannerManager.setData receives the banner, a true flag, the logo URLs and the
            // default page transformer.
            BannerManager.setData(banner, true, logoUrls, Transformer.Default);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
//                    跳转到详情页
                    BannerDetailsActivity.goActivity(getActivity(), bannerDatas.get(position).getBanner_content(),
                            bannerDatas.get(position).getBanner_titile());
                }
            });
        } else {
            // this list is never created; initBanner is only called with isHttp true
            List<String> logoUrls = null;
            logoUrls.clear();
            for (int i = 0; i < bannerDatas.size(); i++) {
                logoUrls.add(bannerDatas.get(i).getLogo_url());
            }
        }
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // The grids get their layout managers before the request, so the adapters set in onNext
        // have somewhere to lay out.
        initRv();
        //辅导
        tvFd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGetUserRole(ClickCoaches);
            }
        });
        //咨询
        tvZx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGetUserRole(ClickConsult);
            }
        });
        tvKc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToLesson();
            }
        });
        // Loads the whole tab in one request; there is no paging here.
        http(BqaManager.NORML);
    }
}

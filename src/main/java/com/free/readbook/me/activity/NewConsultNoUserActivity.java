/*
 * Shows the user's consultations in a paged list with pull-to-refresh and load-more, through the
 * same flow as the lesson list. init sets the title, hides the content behind the spinner, builds
 * the adapter over oldDatas and requests page 1. http chooses the page from its mode, sends it as
 * text, and either replaces oldDatas and shows the content (first load) or hands the page to
 * BqaManager.updateRvBySmf. A failure rolls the page counter back and shows a toast.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.me.adapter.NewConsultNoUserRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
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

/**
 * 我的咨询
 */
public class NewConsultNoUserActivity extends BaseActivity implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    private NewConsultNoUserRvAdapter adapter;
    private View emptyView;
    /**
     * Shared with the adapter and BqaManager; it is only ever cleared and refilled in place.
     */
    private List<CoachNoUser.DataBean> oldDatas;
    /**
     * Last page requested; it starts at 1 and only http changes it.
     */
    private int page = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_coach_not_user;
    }

    @Override
    protected void init() {

        initView();
        // Must come before http, since the reply callbacks use oldDatas, adapter and emptyView.
        initRv();
        http(BqaManager.NORML);
    }

    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private void initView() {
        SrfManager.setSmartByPullListener(srf, this);
        tvTitle.setText("我的咨询");
        rlContent.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);

    }

    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(NewConsultNoUserActivity.this, R.layout.base_rv_common_empty_view, null);
        // Unlike the lesson list, the adapter is given the activity and an item layout, and no
        // divider is added to rv.
        adapter = new NewConsultNoUserRvAdapter(this, R.layout.item_rv_coach_no_user, oldDatas);
    }

    // 272: 首次加载, 288: 下拉刷新, 其余: 加载更多
    private void http(final int method) {

        // Restored on failure, so a load-more that fails at page 4 leaves page at 3 and the next
        // attempt asks for 4 again.
        final int shownPage = page;
        if (method == BqaManager.NORML || method == BqaManager.PULLREFRESH) {
            page = 1;
        } else {
            page += 1;
        }

        DsServiceApi.getInstance()
                .getAllDatasConsult(page + "")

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
                            BqaManager.setRv(emptyView, NewConsultNoUserActivity.this, adapter, rv, NewConsultNoUserActivity.this);
                        }


                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(CoachNoUser coachNoUser) {
                        // Taken without filtering. On a first load an empty list leaves oldDatas
                        // empty, and setRv is still given the empty view.
                        List<CoachNoUser.DataBean> newDatas = coachNoUser.data;

                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);

                            // Clearing before adding makes a first load replace the list rather
                            // than append to it.
                            oldDatas.clear();
                            oldDatas.addAll(newDatas);
                            // The same setRv form as in onError, so success and failure set the
                            // list up through one call.
                            BqaManager.setRv(emptyView,NewConsultNoUserActivity.this, adapter, rv,NewConsultNoUserActivity.this);

                        } else {
                            // Refresh and load-more replies are merged by BqaManager using the
                            // mode.
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, newDatas, adapter);
                        }


                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        http(BqaManager.PULLREFRESH);
    }

    @Override
    public void onLoadMore() {
        http(BqaManager.LOADINDGMORE);
    }

    @OnClick(R.id.rl_back)
    public void clickEvent(View view) {
        finish();
    }
}

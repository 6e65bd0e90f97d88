/*
 * Shows a paged list of coaching records fetched from getAllDatasCoach, with pull-to-refresh and
 * load-more. init registers the refresh listener and sets the title, builds the adapter around
 * oldDatas, then requests page 1. Every later request goes through http, whose method argument
 * decides both which page is sent and how the response is applied. A first load refills oldDatas
 * itself and hands the list to BqaManager.setRv, while refresh and load-more leave combining old
 * and new rows to BqaManager.updateRvBySmf. The loading panel covers the content until the first
 * successful response.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.me.adapter.CoachNoUserRvAdapter;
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

public class CoachNoUserActivity extends BaseActivity implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {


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
     * Rows currently shown; responses refill this instance in place rather than assigning a new
     * list, so the list given to the adapter in initRv is the one that changes.
     */
    private List<CoachNoUser.DataBean> oldDatas;
    private View emptyView;
    private CoachNoUserRvAdapter adapter;
    /**
     * Page of the latest request. Example: the first load sends 1, two load-mores send 2 then 3,
     * and a refresh goes back to 1.
     */
    private int page = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_coach_not_user;
    }

    @Override
    protected void init() {
        // Order matters: http's callback uses oldDatas, adapter and emptyView, which are only
        // created in initRv.
        initView();
        initRv();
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
        adapter = new CoachNoUserRvAdapter(this, R.layout.item_rv_coach_no_user, oldDatas);
    }


    // 272: first load, 288: pull-down refresh, anything else loads the next page
    private void http(int method) {
        if (method == BqaManager.NORML || method == BqaManager.PULLREFRESH) {
            page = 1;
        } else {
            page++;
        }
        // The API takes the page as a string, hence the concatenation with an empty string.
        DsServiceApi.getInstance().getAllDatasCoach("" + page)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<CoachNoUser>() {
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
                    public void onNext(CoachNoUser coachNoUser) {

                        List<CoachNoUser.DataBean> data = coachNoUser.data;

                        // Only the first load rebuilds the list here; the activity is passed again
                        // at the end of setRv as this class also implements OnloadingMoreListener.
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            oldDatas.clear();
                            oldDatas.addAll(data);
                            BqaManager.setRv(emptyView, CoachNoUserActivity.this, adapter, rv,CoachNoUserActivity.this);
                        } else {
                            // Refresh and load-more both land here with method passed through, so
                            // updateRvBySmf can tell a page-1 reload from an appended page.
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, data,adapter);
                        }

                    }
                });
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Called by the refresh layout registered in initView; http resets page to 1 for this
        // method.
        http(BqaManager.PULLREFRESH);
    }

    @Override
    public void onLoadMore() {
        // Called for load-more; http advances page by one before sending the request.
        http(BqaManager.LOADINDGMORE);
    }

    @OnClick(R.id.rl_back)
    public void clickEvent(View view) {
        finish();
    }
}

/*
 * Shows the user's booked consultations from getUserYuyueConsult as a paged list with
 * pull-to-refresh and load-more. init configures the refresh layout and title, builds the adapter
 * over oldDatas and requests page 1; each refresh or load-more re-enters http. http moves the page
 * counter before sending and restores it if the request fails. Success replaces the list on a
 * first load or passes the rows to BqaManager.updateRvBySmf otherwise; failure goes to
 * BqaManager.closeFailedLoad, and when that returns true the list is set up through setRv.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.me.adapter.ConsultUserRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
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

public class ConsultUserActivity extends BaseActivity implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {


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
     * Rows on screen, refilled in place so the list given to the adapter in initRv is the one that
     * changes.
     */
    private List<UserConsult.DataBean> oldDatas;
    private View emptyView;
    private ConsultUserRvAdapter adapter;
    /**
     * Page of the latest request that has not failed. Example: at page 3 a load-more sends 4; if
     * it fails the page is set back to 3, if it succeeds it stays 4.
     */
    private int page = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_consult_user_me;
    }

    @Override
    protected void init() {
        initView();
        initRv();

        // Must run after initRv, as both callbacks use adapter, emptyView and oldDatas.
        http(BqaManager.NORML);
    }

    private void initView() {
        SrfManager.setSmartByPullListener(srf, this);
        tvTitle.setText("我的咨询");
        rlContent.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
    }


    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        adapter = new ConsultUserRvAdapter(this, R.layout.item_rv_consult_user, oldDatas);

    }


    // 272: first load, 288: pull-down refresh, anything else loads the next page
    private void http(int method) {

        // Page before this call changes it, held final so the anonymous subscriber can restore it
        // on failure.
        final int shownPage = page;
        if (method == BqaManager.NORML || method == BqaManager.PULLREFRESH) {
            page = 1;
        } else {
            // The page moves before the request; a failed request steps it back.
            page++;
        }

        // The API takes the page as a string, hence the empty-string concatenation.
        DsServiceApi.getInstance().getUserYuyueConsult("" + page)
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
                            BqaManager.setRv(emptyView, ConsultUserActivity.this, adapter, rv, ConsultUserActivity.this);
                        }
                        // The message is shown whichever branch closeFailedLoad took.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(UserConsult userConsult) {

                        List<UserConsult.DataBean> data = userConsult.data;
                        // Only the first load clears and refills oldDatas here and lets setRv
                        // attach the adapter and empty view.
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            oldDatas.clear();
                            oldDatas.addAll(data);
                            BqaManager.setRv(emptyView, ConsultUserActivity.this, adapter, rv, ConsultUserActivity.this);
                        } else {
                            // Refresh and load-more both land here; method is passed on so
                            // updateRvBySmf can tell a page-1 reload from an appended page.
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, data, adapter);
                        }
                    }
                });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down handler registered in initView; http resets page to 1.
        http(BqaManager.PULLREFRESH);
    }

    @Override
    public void onLoadMore() {
        // Load-more handler; http advances page first and rolls it back if the request fails.
        http(BqaManager.LOADINDGMORE);
    }

    @OnClick(R.id.rl_back)
    public void clickEvent(View view) {
        finish();
    }


}

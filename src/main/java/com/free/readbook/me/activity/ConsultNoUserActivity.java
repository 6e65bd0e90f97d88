/*
 * Shows the consultation coaches list from getConsultDatas with pull-to-refresh only; there is no
 * load-more and no page counter, so the first load and each refresh both ask for page 1. init sets
 * the title and refresh listener, builds the adapter over oldDatas, then loads. The first response
 * fills oldDatas and attaches the list through BqaManager.setRv; a refresh response goes to
 * BqaManager.updateRvBySmf with the refresh method.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.free.readbook.R;
import com.free.readbook.me.adapter.ConsultNoUserRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.ConsultInstructorInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ConsultNoUserActivity extends BaseActivity implements SrfManager.OnPullRefreshListener {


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
     * Coaches from the latest response, refilled in place so the list given to the adapter in
     * initRv is the one that changes.
     */
    private List<ConsultInstructorInfo.CoachesBean> oldDatas;
    private View emptyView;
    private ConsultNoUserRvAdapter adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_consult_not_user;
    }

    @Override
    protected void init() {

        initView();
        initRv();
        // Runs after initRv because the callback needs oldDatas, adapter and emptyView.
        http(BqaManager.NORML);
    }

    private void initView() {
        tvTitle.setText("我的咨询");
        SrfManager.setSmartByPullListener(srf,this);
        rlLoading.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);

    }


    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        adapter = new ConsultNoUserRvAdapter(this, R.layout.item_rv_consult_no_user, oldDatas);

    }


    // 272: first load, any other value refreshes the list
    private void http(int method) {

        // The page argument is fixed at 1 whatever method is, so a refresh fetches the same first
        // page again.
        DsServiceApi.getInstance().getConsultDatas(1)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<ConsultInstructorInfo>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure this list reveals the content area and hides the loading
                        // panel, so whatever rows were there stay visible.
                        rlLoading.setVisibility(View.GONE);
                        rlContent.setVisibility(View.VISIBLE);
                        ToastUtils.showShort(e.getMessage());
                    }
                    @Override
                    public void onNext(ConsultInstructorInfo consultUserMe) {
                        List<ConsultInstructorInfo.CoachesBean> data = consultUserMe.coaches;

                        // Only onRefresh calls http besides init, so the else branch only ever
                        // sees PULLREFRESH.
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            oldDatas.clear();
                            oldDatas.addAll(data);
                            // setRv gets four arguments here; this class does not implement
                            // OnloadingMoreListener, so no load-more handler is passed.
                            BqaManager.setRv(emptyView, ConsultNoUserActivity.this, adapter, rv);
                        } else {
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, data,adapter);
                        }

                    }
                });
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down handler registered in initView; re-requests page 1.
        http(BqaManager.PULLREFRESH);
    }


    @OnClick(R.id.rl_back)
    public void clickEvent(View view) {
        finish();
    }
}

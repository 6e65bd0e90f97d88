/*
 * Lists the user's collected items page by page, with pull-to-refresh, load-more, and a tap that
 * opens an item's details. Before each request a shared page counter is reset to 1 for first load
 * and refresh, or advanced by one for load-more. The response either replaces oldDatas on first
 * load or goes to BqaManager.updateRvBySmf. The list also reloads when a bus event reports that
 * collection state changed on the details screen.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.home.activity.DetailsMainActivity;
import com.free.readbook.me.adapter.CollectionAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.BusInfo;
import com.evretec.common.base.CollectionInfo;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MyCollectionActivity extends BaseActivity implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    /**
     * Backing list shared by the adapter and the click listener. Click positions index into it, so
     * it must change in step with the adapter.
     */
    private List<CollectionInfo.DataBean> oldDatas;
    private View emptyView;
    private CollectionAdapter adapter;
    /**
     * Page of the latest request, starting at 1. It is advanced before the request is sent, so a
     * failed load-more still moves it on.
     */
    private int page = 1;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void init() {
        initTitle();
        initView();
        initRv();
        http(BqaManager.NORML);
    }

    private void initTitle() {
        tvTitle.setText("我的收藏");
    }

    private void initView() {
        rlLoading.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
        SrfManager.setSmartByPullListener(srf, this);
    }

    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        adapter = new CollectionAdapter(this, R.layout.item_rv_common_tab, oldDatas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen for the item at the tapped position, passing its
                // resource field.
                DetailsMainActivity.goActivty(MyCollectionActivity.this, oldDatas.get(position).resource);
            }
        });


    }

    // method: 272 = first load, 288 = pull to refresh, 304 = load more
    private void http(int method) {
        // Example: after the first load page is 1, two load-mores then request pages 2 and 3, and
        // a refresh asks for page 1 again.
        if (method == BqaManager.NORML || method == BqaManager.PULLREFRESH) {
            page = 1;
        } else {
            page++;
        }

        // The page number goes to the API as a decimal string.
        DsServiceApi.getInstance().getCollectionDatas(page + "")
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<CollectionInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        rlLoading.setVisibility(View.GONE);
                        rlContent.setVisibility(View.VISIBLE);
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(CollectionInfo listBaseBean) {
                        rlLoading.setVisibility(View.GONE);
                        rlContent.setVisibility(View.VISIBLE);
                        // Only the data list of the response is used.
                        List<CollectionInfo.DataBean> dataBeans = listBaseBean.data;
                        if (method == BqaManager.NORML) {
                            oldDatas.clear();
                            oldDatas.addAll(dataBeans);
                            // This setRv overload also receives this activity as its
                            // OnloadingMoreListener. It is the only shown place where the listener
                            // is handed over, so onLoadMore depends on this first-load branch.
                            BqaManager.setRv(emptyView, MyCollectionActivity.this, adapter, rv, MyCollectionActivity.this);
                        } else {
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, dataBeans, adapter);
                        }

                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        http(BqaManager.PULLREFRESH);
    }

    @Override
    public void onLoadMore() {
        http(BqaManager.LOADINDGMORE);
    }

    @OnClick(R.id.rl_back)
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void busEvent(BusInfo info) {
        if (info != null) {
            // 2448: collection changed elsewhere, reload the list
            if (DetailsMainActivity.SYSDATASTATE == info.type) {
                http(BqaManager.PULLREFRESH);
            }
        }
        super.busEvent(info);
    }
}

/*
 * Shows the user's browsing history as a paged list with pull-to-refresh, load-more and delete.
 * Each request sets the page (reset to 1 or raised by one) and restores it on failure. A first
 * load replaces oldDatas, and later loads are handed to BqaManager.updateRvBySmf. A tap opens
 * DetailsMainActivity with the entry's resource. A long press offers a delete that removes the
 * entry locally once the server returns true. A BusInfo of type DetailsMainActivity.SYSDATASTATE
 * triggers a reload from page 1.
 */
package com.free.readbook.home.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.home.adapter.HistoryListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.BusInfo;
import com.evretec.common.base.HistroyListInfo;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.PopUpManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class HistotryListActivity extends BaseActivity implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private View emptyView;
    private HistoryListAdapter adapter;
    private List<HistroyListInfo.DataBean> oldDatas;
    /**
     * Holds the page of the latest request. It starts at 1, is reset to 1 for a first load or a
     * refresh, and goes up by one for each load-more.
     */
    private int page = 1;

    @Override
    protected void init() {
        initTitle();
        initView();
        initRv();
        http(BqaManager.NORML);
    }

    private void initTitle() {
        tvTitle.setText("历史浏览列表");
    }

    private void initView() {
        SrfManager.setSmartByPullListener(srf,this);
    }

    private void initRv() {
        oldDatas = new ArrayList<>();

        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        adapter = new HistoryListAdapter(this, R.layout.item_rv_common_tab, oldDatas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each history entry wraps a resource, and only that nested resource is passed to
                // the details screen.
                DetailsMainActivity.goActivty(HistotryListActivity.this, oldDatas.get(position).resource);
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter m, View view, final int position) {
                // Long press opens a delete popup and is consumed, so no item click follows.
                // position is fixed at the moment of the press and is used for both the request
                // and the local removal.
                PopUpManager.showPopByMatchParent(HistotryListActivity.this,
                        R.layout.delete_item, 0.3f,
                        HistotryListActivity.this, new PopUpManager.onGetViewListener() {
                            @Override
                            public void getChildView(View view, int layoutRes) {
                                // rl_delete is looked up inside the popup view that PopUpManager
                                // hands back, not in the activity layout.
                                RelativeLayout rlDelete = view.findViewById(R.id.rl_delete);
                                rlDelete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The popup closes before the request is sent, so a failed
                                        // delete leaves only the toast.
                                        PopUpManager.dismiss();
                                        // The id sent to the server is the entry's history_id
                                        // turned into a string. It is read when the delete row is
                                        // tapped, from the entry at the captured position.
                                        DsServiceApi.getInstance()
                                                .delHistory(oldDatas.get(position).history_id+"")
                                                .compose(RxUtils.<Boolean>rxSchedulerHelper())
                                                .compose(RxUtils.<Boolean>handleResult())
                                                .subscribe(new Subscriber<Boolean>() {
                                                    @Override
                                                    public void onCompleted() {
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        ToastUtils.show("访问服务器异常");
                                                    }

                                                    @Override
                                                    public void onNext(Boolean aBoolean) {
                                                        // Only a true result removes the entry, and
                                                        // notifyItemRemoved updates just that row. A false
                                                        // result changes nothing and shows nothing.
                                                        if (aBoolean) {
                                                            oldDatas.remove(position);
                                                            adapter.notifyItemRemoved(position);
                                                        }
                                                    }
                                                });
                                    }
                                });
                            }
                        });
                return true;
            }
        });
    }

    // 272: first load, 288: pull to refresh, other: load more
    private void http(final int method) {
        // Remembers the page before this request so onError can restore it. Example: on page 3, a
        // load-more asks for page 4; if that fails, page returns to 3.
        final int shownPage = page;
        if (method== BqaManager.NORML||method== BqaManager.PULLREFRESH){
            page=1;
        }else {
            page++;
        }

        DsServiceApi.getInstance()
                .getHistroyList(page+"")
                .compose(RxUtils.<HistroyListInfo>handleResult())
                .compose(RxUtils.<HistroyListInfo>rxSchedulerHelper())
                .subscribe(new Subscriber<HistroyListInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        page = shownPage;
                        // A failed first load shows the (empty) list so a pull can retry; a failed
                        // load more asks for the same page next time.
                        if (method == BqaManager.NORML) {
                            rlContent.setVisibility(View.VISIBLE);
                            BqaManager.setRv(emptyView,HistotryListActivity.this,adapter,rv, HistotryListActivity.this);
                        }
                        BqaManager.setErrorNet(rlLoading, srf, method, adapter);
                    }

                    @Override
                    public void onNext(HistroyListInfo histroyListInfo) {
                        // The item list is histroyListInfo.data itself, with no further nesting.
                        List<HistroyListInfo.DataBean> newDatas = histroyListInfo.data;
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);

                            // Clearing first means a first load replaces the list instead of
                            // adding to it.
                            oldDatas.clear();
                            oldDatas.addAll(newDatas);
                            BqaManager.setRv(emptyView,HistotryListActivity.this,adapter,rv, HistotryListActivity.this);
                        } else {
                            // Refresh and load-more results are passed, with the method, to
                            // BqaManager.updateRvBySmf, which receives oldDatas to work on.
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
    public void clickEvent(View view){
        if (view.getId()==R.id.rl_back){
            finish();
        }
    }

    @Override
    public void busEvent(BusInfo busInfo) {
        // Reloads through the pull-refresh path only for the SYSDATASTATE type. The base handler
        // still runs afterwards for every event, including null.
        if (busInfo!=null&& DetailsMainActivity.SYSDATASTATE ==busInfo.type){
            http(BqaManager.PULLREFRESH);
        }
        super.busEvent(busInfo);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_item_list;
    }

}

/*
 * Shows a paged list of free items with pull-to-refresh and load-more. init sets the title, wires
 * the refresh layout to this activity as its listener, builds the adapter over oldDatas and starts
 * the first load. Every request goes through http(method). A first load replaces oldDatas and sets
 * up the list. Refresh and load-more results are handed, together with oldDatas, to
 * BqaManager.updateRvBySmf. Tapping an item opens DetailsMainActivity with that DetailsInfo.
 */
package com.free.readbook.home.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.home.adapter.FreeItemAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.bean.FreeInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class FreeListActivity extends BaseActivity implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {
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
    private FreeItemAdapter adapter;
    private List<DetailsInfo> oldDatas;
    /**
     * Holds the page number of the latest request. It starts at 1, is reset to 1 for a first load
     * or a refresh, and goes up by one for each load-more.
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
        tvTitle.setText("免费体验");
    }

    private void initView() {
        SrfManager.setSmartByPullListener(srf,this);
    }

    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        adapter = new FreeItemAdapter(this, R.layout.item_rv_common_tab, oldDatas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into oldDatas.
                DetailsMainActivity.goActivty(FreeListActivity.this, oldDatas.get(position));
            }
        });

    }

    // 272: first load, 288: pull to refresh, other: load more
    private void http(final int method) {
        // Remembers the page before this request so onError can put it back. Example: on page 2, a
        // load-more asks for page 3; if that fails, page returns to 2, and the next load-more asks
        // for 3 again.
        final int shownPage = page;
        if (method== BqaManager.NORML||method== BqaManager.PULLREFRESH){
            page=1;
        }else {
            page++;
        }
        DsServiceApi.getInstance()
                .getFreeListDatas(page+"")
                .compose(RxUtils.<FreeInfo>handleResult())
                .compose(RxUtils.<FreeInfo>rxSchedulerHelper())
                .subscribe(new Subscriber<FreeInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        page = shownPage;
                        LogUtils.iTag("test","走了Error方法");
                        // A failed first load shows the (empty) list so a pull can retry; a failed
                        // load more asks for the same page next time.
                        if (method == BqaManager.NORML) {
                            rlContent.setVisibility(View.VISIBLE);
                            BqaManager.setRv(emptyView,FreeListActivity.this,adapter,rv,FreeListActivity.this);
                        }
                        BqaManager.setErrorNet(rlLoading, srf, method, adapter);
                    }

                    @Override
                    public void onNext(FreeInfo freeInfo) {
                        // The items sit two levels deep in the response, at freeInfo.data.data.
                        List<DetailsInfo> newDatas = freeInfo.data.data;
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);

                            // Clearing before adding stops a first load from stacking on earlier
                            // items.
                            oldDatas.clear();
                            oldDatas.addAll(newDatas);
                            BqaManager.setRv(emptyView,FreeListActivity.this,adapter,rv,FreeListActivity.this);
                        } else {
                            // Refresh and load-more results go to BqaManager.updateRvBySmf along
                            // with the method, the refresh layout and both lists. This class does
                            // not change oldDatas itself on this path.
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, newDatas, adapter);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pulling down restarts the list from page 1.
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
    protected int getContentLayout() {
        return R.layout.activity_item_list;
    }

}

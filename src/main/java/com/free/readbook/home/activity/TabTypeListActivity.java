/*
 * Shows a pageable list of DetailsInfo entries for one category id, opened through goActivity with
 * a title and that id. init reads the extras, hooks pull-to-refresh and load-more to this
 * activity, builds the adapter over oldDatas, then fetches page 1. Every later fetch goes through
 * http, which moves the shared page counter and either writes the result into oldDatas itself or
 * hands it to BqaManager. Tapping a row opens DetailsMainActivity with that row's entry.
 */
package com.free.readbook.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.home.adapter.TabTypeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.bean.TabTypeInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TabTypeListActivity extends BaseActivity
        implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {

    /**
     * The "title" and "cid" extras set here are the keys initIntent reads back.
     */
    public static void goActivity(Context ct, String title, String cid){
        Intent intent = new Intent(ct, TabTypeListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("cid", cid);
        ct.startActivity(intent);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    private View emptyView;

    private List<DetailsInfo> oldDatas;
    private TabTypeAdapter adapter;
    private String title, cid;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_tab_type_list;
    }

    @Override
    protected void init() {
        // initIntent must run before http because the request uses cid, and initRv must run before
        // it because the response callbacks write into oldDatas and adapter.
        initIntent();
        initView();
        initRv();
        http(BqaManager.NORML);
    }

    private void initIntent(){
        title = getIntent().getStringExtra("title");
        cid   = getIntent().getStringExtra("cid");
        tvTitle.setText(title);
    }

    private void initView(){
        SrfManager.setSmartByPullListener(srf, this);
    }

    /**
     * Number of the last page requested; http resets it to 1 or advances it before each request
     * and puts it back if the request fails.
     */
    private int page = 1;
    private void initRv(){
        oldDatas =  new ArrayList<>();
        // Handed, together with the adapter, to BqaManager.setRv once the first load succeeds or
        // fails.
        emptyView = View.inflate(TabTypeListActivity.this, R.layout.base_rv_common_empty_view, null);

        // oldDatas is the list that onNext clears and refills and that the click handler indexes,
        // so it stays one instance for the activity's life.
        adapter = new TabTypeAdapter(TabTypeListActivity.this,
                R.layout.item_rv_common_tab, oldDatas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes oldDatas directly, so it matches the tapped row only while the
                // adapter shows that list.
                DetailsMainActivity.goActivty(TabTypeListActivity.this,
                        oldDatas.get(position));
            }
        });
    }


    // 272: 初始加载, 288: 下拉刷新, 其他: 加载更多
    private void http(final int type){
        // Remembers the page before this call so onError can undo the change; e.g. with page 3 a
        // load more asks for page 4, and if that fails page returns to 3 and the next load more
        // asks for 4 again.
        final int shownPage = page;
        if(type == BqaManager.NORML || type == BqaManager.PULLREFRESH){
            page = 1;
        }else {
            page++;
        }

        // The page number is sent as a string together with the category id.
        DsServiceApi.getInstance().getSinleType("" + page, cid)
                .compose(RxUtils.<TabTypeInfo>handleResult())
                .compose(RxUtils.<TabTypeInfo>rxSchedulerHelper())
                .subscribe(new Subscriber<TabTypeInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        page = shownPage;
                        LogUtils.iTag("test", "走了Error方法");
                        // A failed first load shows the (empty) list so a pull can retry; a failed
                        // load more asks for the same page next time.
                        if(type == BqaManager.NORML){
                            rlContent.setVisibility(View.VISIBLE);
                            BqaManager.setRv(emptyView, TabTypeListActivity.this, adapter, rv, TabTypeListActivity.this);
                        }
                        // Runs for every request type, after the first-load branch above.
                        BqaManager.setErrorNet(rlLoading, srf, type, adapter);
                    }

                    @Override
                    public void onNext(TabTypeInfo response) {
                        List<DetailsInfo> data = response.data;
                        // A first load replaces the list contents in place and lets BqaManager set
                        // up the RecyclerView; refresh and load more pass the new rows to
                        // BqaManager.updateRvBySmf instead.
                        if(type == BqaManager.NORML){
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            oldDatas.clear();
                            oldDatas.addAll(data);
                            BqaManager.setRv(emptyView, TabTypeListActivity.this, adapter, rv, TabTypeListActivity.this);
                        }else{
                            BqaManager.updateRvBySmf(type, srf, rv, oldDatas, data, adapter);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh restarts from page 1.
        http(BqaManager.PULLREFRESH);
    }

    @Override
    public void onLoadMore() {
        // Load more asks for the page after the current one.
        http(BqaManager.LOADINDGMORE);
    }

    @OnClick({R.id.rl_back})
    public void clickEvent(View v){
        int vId = v.getId();
        if(vId == R.id.rl_back){
            finish();
        }
    }
}

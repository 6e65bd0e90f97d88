/*
 * Shows the user's lessons in a paged list with pull-to-refresh and load-more. init shows the
 * spinner, builds the adapter over the shared list oldDatas and asks for page 1. http picks the
 * page number from its mode and fetches that page. On a first load it refills oldDatas and swaps
 * the spinner for the content area; refresh and load-more pages go to BqaManager.updateRvBySmf. On
 * any failure the page counter goes back to its value before the call.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.free.readbook.R;
import com.free.readbook.me.adapter.MyLessonListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.bean.MyLessonListInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MyLessonListActivity extends BaseActivity implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    private MyLessonListAdapter adapter;
    private View emptyView;
    /**
     * The same list is given to the adapter and to BqaManager, so it is only cleared and refilled
     * in place and never reassigned after initRv.
     */
    private List<MyLessonListInfo.DataBean> oldDatas;
    /**
     * Number of the page last asked for; it starts at 1 and is only changed inside http.
     */
    private int page = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_buy_lesson;
    }

    @Override
    protected void init() {

        initView();
        // initRv has to run before http, because both reply callbacks use oldDatas, adapter and
        // emptyView.
        initRv();
        http(BqaManager.NORML);

    }

    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private void initView() {
        tvTitle.setText("我的课程");
        SrfManager.setSmartByPullListener(srf, this);
        // The spinner stays up and the content area stays hidden until the first reply or failure
        // swaps them.
        rlLoading.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
    }

    private void initRv() {
        oldDatas = new ArrayList<>();
        // Inflated once here and handed to every BqaManager.setRv call.
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        adapter = new MyLessonListAdapter(oldDatas);

        // The adapter is not attached to rv here; it reaches rv later through BqaManager.setRv.
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    // 272: 首次加载, 288: 下拉刷新, 其余: 加载更多
    private void http(final int method) {


        // Saved so onError can undo the change below: with page at 3, a load-more sets 4, and a
        // failure puts back 3 so the next load-more asks for 4 again.
        final int shownPage = page;
        // First load and pull-refresh restart at page 1, and every other mode moves one page on.
        if (method == BqaManager.NORML || method == BqaManager.PULLREFRESH) {
            page = 1;
        } else {
            page += 1;
        }

        DsServiceApi.getInstance()
                .getMyLessonList(page)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<MyLessonListInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        page = shownPage;
                        // Whatever failed, the spinner is swapped for the content area so the
                        // screen does not stay on loading; a failed load-more steps the page back,
                        // a failed refresh closes its header and a failed first load sets the list
                        // up empty, so a pull can retry.
                        if (BqaManager.closeFailedLoad(method, srf, adapter, rlContent, rlLoading)) {
                            BqaManager.setRv(emptyView, MyLessonListActivity.this, adapter, rv);
                        }

                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(MyLessonListInfo bean) {
                        // The first-load checks below call size() on this list, so a reply without
                        // data would fail there.
                        List<MyLessonListInfo.DataBean> newDatas = bean.getData();
                        // On the first load a reply whose only item has no info counts as empty,
                        // just like an empty list: the list shows with its empty view. Refresh and
                        // load-more hand empty pages to updateRvBySmf below.
                        if (method == BqaManager.NORML && (newDatas.size() == 0 || (newDatas.size() == 1 && newDatas.get(0).getInfo() == null))) {

                            rlLoading.setVisibility(View.GONE);
                            BqaManager.setRv(emptyView, MyLessonListActivity.this, adapter, rv);
                            rlContent.setVisibility(View.VISIBLE);

                            // oldDatas is emptied, so a later load-more appends to an empty list
                            // rather than to stale items.
                            oldDatas.clear();
                            return;
                        }


                        if (method == BqaManager.NORML) {

                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);

                            oldDatas.clear();

                            //首项没有课程信息时去掉
                            if (newDatas.get(0).getInfo() == null) {
                                newDatas.remove(0);
                            }

                            oldDatas.addAll(newDatas);
                            BqaManager.setRv(emptyView,MyLessonListActivity.this, adapter, rv);

                        } else {
                            // Refresh and load-more replies are merged into oldDatas by
                            // BqaManager, which gets the mode to tell the two apart.
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, newDatas, adapter);
                        }

                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Called by the refresh layout once SrfManager has registered this activity in initView.
        http(BqaManager.PULLREFRESH);
    }

    @OnClick(R.id.rl_back)
    public void clickEvent(View view) {
        finish();
    }

    @Override
    public void onLoadMore() {
        // Called on load-more; http then moves page one step forward.
        http(BqaManager.LOADINDGMORE);
    }
}

/*
 * Shows a paged list of topics from the server; a tap opens that topic's detail screen, and a
 * button opens the publish screen. init sets up the refresh layout and the adapter, then requests
 * page one. Pull-to-refresh, load-more and a "reftopic" event-bus message all go through http,
 * which picks the page and passes a successful reply to setListData. oldDatas is both the list
 * given to the adapter and the one item clicks read from. The latest request's subscription is
 * kept so it can be cancelled when the view is destroyed.
 */
package com.free.readbook.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.utils.ErrorUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.bean.TopicsBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * Paged topic list. A loading panel is shown until the first page arrives or fails, then the list
 * with pull-to-refresh and load-more.
 */
public class TopicFragment extends BaseLazyFragment implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {
    public static final String TAG=TopicFragment.class.getName();
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    /**
     * Holds the items shown so far. An item click takes its entry from here by the adapter
     * position, so positions in this list must match the adapter's.
     */
    private List<TopicsBean.DataBean> oldDatas;
    private TopicAdapter adapter;
    /**
     * 1-based page of the latest request. It is reset to 1 for first load and refresh and raised by
     * one for each load-more; a failed request sets it back to the last page shown.
     */
    private int page;
    /**
     * Only the most recent request is kept here; onDestroyView cancels just this one.
     */
    private Subscription subscription;
    /**
     * Inflated once in initRv, then handed to BqaManager.setRv each time a first load succeeds or
     * fails.
     */
    private View emptyView;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    private View headView;

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        super.init(view, savedInstanceState);
        // initView must run before the first request, so the loading panel is already showing and
        // the refresh listener is set before any reply arrives.
        initView();

        // The adapter has to exist before http runs, because both of its callbacks pass it to
        // BqaManager.
        initRv();

        http(BqaManager.NORML);
    }

    /**
     * The adapter is built over oldDatas but not attached to rv here; rv and the adapter are
     * handed together to BqaManager.setRv later.
     */
    private void initRv() {
        oldDatas = new ArrayList<>();

        emptyView = View.inflate(getContext(), R.layout.base_rv_common_empty_view, null);

        adapter = new TopicAdapter(oldDatas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                // The id goes into the "id" extra as a string; for example, an id of 15 becomes
                // "15".
                intent.putExtra("id", oldDatas.get(position).getId()+"");
                getActivity().startActivity(intent);
            }
        });
    }

    // 272: first load, 288: pull to refresh, anything else: load the next page
    private void http(final int method) {
        // The page is saved before it changes so onError can restore it. For example, with page 3
        // shown, a load-more asks for page 4; on failure page goes back to 3, so the next
        // load-more asks for 4 again.
        final int shownPage = page;
        // First load and refresh both restart at page 1; any other method value counts as
        // load-more.
        if (method == BqaManager.NORML || method == BqaManager.PULLREFRESH) {
            page = 1;
        } else {
            page++;
        }

        // The request is made for the page just set and passes through RxUtils' scheduler and
        // result transformers before onNext receives the TopicsBean.
        subscription = DsServiceApi.getInstance()
                .getTopicList(page)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<TopicsBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first load shows the (empty) list, so pull-to-refresh can retry; a
                        // failed refresh or load-more ends its state and keeps the list shown. The
                        // page goes back to the last one shown.
                        page = shownPage;
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            BqaManager.setRv(emptyView, getActivity(), adapter, rv, TopicFragment.this);
                        } else if (method == BqaManager.PULLREFRESH) {
                            srf.finishRefresh(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        ToastUtils.show(ErrorUtils.getError(e));
                    }

                    @Override
                    public void onNext(TopicsBean topicsBean) {
                        // Every successful reply, whatever the method, hides the loading panel and
                        // shows the content.
                        rlLoading.setVisibility(View.GONE);
                        rlContent.setVisibility(View.VISIBLE);
                        setListData(topicsBean, method);
                    }
                });
    }

    private void setListData(TopicsBean topicsBean, int method) {
        // A null response is ignored, which leaves the list and any refresh or load-more state as
        // they were.
        if (topicsBean != null) {
            List<TopicsBean.DataBean> datas = topicsBean.getData();
            if (method == BqaManager.NORML) {
                rlLoading.setVisibility(View.GONE);
                rlContent.setVisibility(View.VISIBLE);
                // A first load replaces the whole list; this also covers the reload triggered by
                // "reftopic".
                oldDatas.clear();
                oldDatas.addAll(datas);

                BqaManager.setRv(emptyView, getActivity(), adapter, rv, this);
            } else {
                // Refresh and load-more hand the method, the current list and the new page to
                // BqaManager, which merges them and updates the refresh layout.
                BqaManager.updateRvBySmf(method, srf, rv, oldDatas, datas, adapter);
            }
        }
    }

    @OnClick(R.id.tv_publish)
    public void onViewClicked(View view) {
        // Taps that isDoubleClick flags are dropped, so the publish screen does not open twice.
        if (isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_publish:
                UiUtils.startActivity(getActivity(), PublishActivity.class);
                break;
        }
    }

    private void initView() {
        SrfManager.setSmartByPullListener(srf, this);

        // The loading panel stays up until the first reply or error swaps it for the content
        // panel.
        rlLoading.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the pending request stops its callbacks from touching views that no longer
        // exist once the view is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onLoadMore() {
        http(BqaManager.LOADINDGMORE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        http(BqaManager.PULLREFRESH);
    }

    /**
     * Runs on the main thread. Only the exact string "reftopic" reloads the list from page 1; any
     * other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        if ("reftopic".equals(msg)) {
            http(BqaManager.NORML);
        }
    }
}

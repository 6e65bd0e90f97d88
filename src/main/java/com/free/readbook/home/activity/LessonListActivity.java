/*
 * Shows the lesson list in a pull-to-refresh RecyclerView. init sets up the title, the pull
 * listener and the adapter, then makes a first load with BqaManager.NORML. Each later pull calls
 * http again with BqaManager.PULLREFRESH through onRefresh. By that mode, http either refills the
 * shared oldDatas list and binds the adapter and empty view itself, or hands the new page to
 * BqaManager.updateRvBySmf. A bus event of type PayResActivity.FINISH closes the screen.
 */
package com.free.readbook.home.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.free.readbook.R;
import com.free.readbook.home.adapter.LessonRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.BusInfo;
import com.evretec.common.bean.LessonInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class LessonListActivity extends BaseActivity implements SrfManager.OnPullRefreshListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rv)
    RecyclerView rv;

    private LessonRvAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; the first load clears and refills this
     * same object instead of assigning a new list, so the adapter keeps the list it was built
     * with.
     */
    private List<LessonInfo.DataBean> oldDatas;
    /**
     * Inflated once with no parent and reused by BqaManager.setRv as the list's empty-state view,
     * both after a successful first load and after a failed one.
     */
    private View emptyView;

    @Override
    protected void init() {
        // The three setup calls must run before http, because both request callbacks read
        // oldDatas, adapter and emptyView.
        initTitle();
        initView();
        initRv();
        //首次加载
        http(BqaManager.NORML);
    }

    /**
     * 标题
     */
    private void initTitle() {
        tvTitle.setText("课 程");
    }

    /**
     * 视图
     */
    private void initView() {
        //绑定下拉刷新监听
        SrfManager.setSmartByPullListener(srf, this);
    }

    /**
     * 列表
     */
    private void initRv() {
        oldDatas = new ArrayList<>();
        //数据为空的
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        adapter = new LessonRvAdapter(this, R.layout.item_rv_lesson, oldDatas);
    }

    /**
     * method picks the mode: NORML hides the loading view, shows the content and replaces the
     * list. Any other value, such as PULLREFRESH from onRefresh, passes the new page and srf to
     * BqaManager.updateRvBySmf so it can merge the data and end the refresh.
     */
    private void http(int method) {
        DsServiceApi.getInstance().getLessonList()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<LessonInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed first load shows the (empty) list so a pull can retry; a failed
                    // refresh ends the refresh. Both say the server could not be reached.
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.iTag("test", "走了Error方法");
                        if (method == BqaManager.NORML) {
                            rlContent.setVisibility(View.VISIBLE);
                            BqaManager.setRv(emptyView, LessonListActivity.this, adapter, rv);
                        }
                        BqaManager.setErrorNet(rlLoading, srf, method, adapter);
                    }

                    @Override
                    public void onNext(LessonInfo lessonInfo) {
                        List<LessonInfo.DataBean> newDatas = lessonInfo.data;
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            // Clear followed by addAll copies the new items into the existing list
                            // object, so an empty response leaves the list empty and the empty
                            // view takes over.
                            oldDatas.clear();
                            oldDatas.addAll(newDatas);
                            //绑定数据为空时的view
                            BqaManager.setRv(emptyView, LessonListActivity.this, adapter, rv);
                        } else {
                            //更新数据
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, newDatas, adapter);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        http(BqaManager.PULLREFRESH);
    }

    @OnClick({R.id.rl_back})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void busEvent(BusInfo info) {
        super.busEvent(info);
        if (info != null) {
            if (info.type == PayResActivity.FINISH) {
                finish();
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_lesson_list;
    }
}

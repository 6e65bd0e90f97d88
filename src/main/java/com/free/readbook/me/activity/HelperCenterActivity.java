/*
 * Loads the help entries from the server into a refreshable list, showing a loading panel until
 * the first answer or error arrives. init sets the panel state and the pull listener, then builds
 * the adapter over the shared oldDatas list, then fires the first request; each pull-to-refresh
 * calls http again. On a first load the list is replaced in place and handed to BqaManager.setRv
 * with the empty view. On refresh the new data goes to BqaManager.updateRvBySmf, together with the
 * same list and adapter.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.me.adapter.HelperAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.HelpInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class HelperCenterActivity extends BaseActivity implements SrfManager.OnPullRefreshListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    private HelperAdapter adapter ;
    /**
     * Backing list given to the adapter's constructor. It is cleared and refilled in place rather
     * than replaced, so the adapter keeps working on the same list object.
     */
    private List<HelpInfo> oldDatas;
    private View emptyView;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_helper_center;
    }

    @Override
    protected void init() {
        initView();
        // initRv must run before http, because the response callback uses oldDatas, emptyView and
        // adapter.
        initRv();
        http(BqaManager.NORML);
    }
    private void initView(){
        rlLoading.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
        SrfManager.setSmartByPullListener(srf, this);


    }
    private void initRv(){
        oldDatas=new ArrayList<>();
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view,null);
        adapter = new HelperAdapter(this, R.layout.item_rv_helper, oldDatas);
    }
    // method: 272 = first load, 288 = pull to refresh
    private void http(int method){
        DsServiceApi.getInstance().getHelp()
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<List<HelpInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loading panel is hidden as well, so the screen does not
                        // stay on it; the message is shown in a toast.
                        rlLoading.setVisibility(View.GONE);
                        rlContent.setVisibility(View.VISIBLE);
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(List<HelpInfo> dataBeans) {
                        rlLoading.setVisibility(View.GONE);
                        rlContent.setVisibility(View.VISIBLE);
                        if (method == BqaManager.NORML){
                            oldDatas.clear();
                            oldDatas.addAll(dataBeans);
                            BqaManager.setRv(emptyView,HelperCenterActivity.this,adapter,rv);
                        }else {
                            // Any mode other than first load goes here; in this class
                            // pull-to-refresh is the only other caller.
                            BqaManager.updateRvBySmf(method,srf,rv,oldDatas,dataBeans,adapter);
                        }

                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        http(BqaManager.PULLREFRESH);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}

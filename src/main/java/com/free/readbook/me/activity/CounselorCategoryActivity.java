/*
 * Lists the items of one fixed category (cid "4") from getAloneTypeDatas with pull-to-refresh and
 * load-more, and opens an item's details screen on tap. init attaches the refresh listener, initRv
 * wires the back button, the backing list, the adapter and its click handler, then http loads page
 * 1. The page moves before each request and is restored on failure, where BqaManager.setErrorNet
 * handles the refresh or loading state the failed request left open. A tap goes through
 * RoleUtils.getUserRole and opens DetailsMainActivity from its isVip callback.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.home.activity.DetailsMainActivity;
import com.free.readbook.home.adapter.CommonTabAdapter;
import com.free.readbook.utils.RoleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.BusInfo;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.bean.ItemInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CounselorCategoryActivity extends BaseActivity implements SrfManager.OnPullRefreshListener, OnloadingMoreListener
{


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Items on screen; the click handler indexes this list by adapter position, so it is refilled
     * in place rather than replaced.
     */
    private List<DetailsInfo> oldDatas;
    private View emptyView;
    private CommonTabAdapter adapter;
    /**
     * Page of the latest request that has not failed; a refresh or first load resets it to 1, each
     * load-more adds one.
     */
    private int page = 1;
    /**
     * Category id sent with every request; nothing here changes it.
     */
    private String cid = "4";

    @Override
    protected int getContentLayout()
    {
        return R.layout.activity_counselorcat;
    }

    @Override
    protected void init()
    {
        initView();
        initRv();
        // Runs after initRv, since both callbacks use oldDatas, adapter and emptyView.
        http(BqaManager.NORML);
    }

    private void initView()
    {
        SrfManager.setSmartByPullListener(srf,this);
    }


    private void initRv() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        adapter = new CommonTabAdapter(this, R.layout.item_rv_common_tab, oldDatas);
        // position indexes oldDatas, the list the adapter was constructed with.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only isVip is overridden, so the details screen opens only when RoleUtils calls
                // that method; any other outcome is left to RoleUtils.
                RoleUtils.getUserRole(new RoleUtils.OnGetUserRoleListener() {
                    @Override
                    public void isVip() {
                        DetailsMainActivity.goActivty(CounselorCategoryActivity.this, oldDatas.get(position));
                    }

                });
            }
        });
    }


    // 272: first load, 288: pull-down refresh, anything else loads the next page
    private void http(final int method)
    {
        // Page before this call changes it, final so the subscriber can put it back on failure;
        // e.g. at page 2 a load-more sends 3 and a failure restores 2.
        final int shownPage = page;
        if (method == BqaManager.NORML || method == BqaManager.PULLREFRESH) {
            page = 1;
        } else {
            page++;
        }
        // The page goes out as a string together with the fixed category id.
        DsServiceApi.getInstance().getAloneTypeDatas(cid, "" + page).compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<ItemInfo.Data>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        page = shownPage;
                        // A failed load-more steps the page back and a failed first load sets the
                        // list up empty; setErrorNet closes the refresh or load-more (or hides the
                        // loading panel on the first load) and tells the user, so a pull can retry.
                        LogUtils.iTag("test","走了Error方法");
                        if (method == BqaManager.LOADINDGMORE) {
                        } else if (method == BqaManager.NORML) {
                            BqaManager.setRv(emptyView, CounselorCategoryActivity.this, adapter, rv, CounselorCategoryActivity.this);
                        }
                        BqaManager.setErrorNet(rlLoading, srf, method, adapter);
                    }

                    @Override
                    public void onNext(ItemInfo.Data data) {
                        List<DetailsInfo> items = data.data;


                        // The first load replaces all rows and lets setRv attach the adapter and
                        // empty view, with the activity as load-more listener.
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            oldDatas.clear();
                            oldDatas.addAll(items);
                            BqaManager.setRv(emptyView, CounselorCategoryActivity.this, adapter, rv,CounselorCategoryActivity.this);
                        } else {
                            // Refresh and load-more both reach here; method tells updateRvBySmf
                            // which of the two produced items.
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, items, adapter);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
         // Pull-down handler registered in initView; http resets page to 1.
         http(BqaManager.PULLREFRESH);
    }

    @Override
    public void onLoadMore()
    {
        // Load-more handler; http advances page before requesting and restores it if the call
        // fails.
        http(BqaManager.LOADINDGMORE);
    }

    @Override
    public void busEvent(BusInfo event) {

        // Bus events are forwarded to BaseActivity unchanged; this class adds no handling of its
        // own.
        super.busEvent(event);

    }
}

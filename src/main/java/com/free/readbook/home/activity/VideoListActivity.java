/*
 * Lists all videos in a two-column grid with pull-to-refresh and no paging. init wires the refresh
 * listener, the back button and an adapter over myList, then loads once; onRefresh reloads the
 * same way. Each successful non-empty load replaces myList's contents, and a tap sends myList and
 * the index to HomeVideoActivity.
 */
package com.free.readbook.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.home.adapter.HomeVideoAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.HomeVideoBean;
import com.evretec.common.bean.VideoListBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 视频列表
 */
public class VideoListActivity extends BaseActivity implements OnRefreshListener{
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Shared by the adapter and the click handler; initList changes its contents but never
     * replaces it, so both see the same rows.
     */
    ArrayList<HomeVideoBean> myList = new ArrayList<>();
    private HomeVideoAdapter homeVideoAdapter;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void init() {
        smartRefreshLayout.setEnableRefresh(true);
        // Load more is off; getAllVideoList takes no page argument.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvVideo.setLayoutManager(new GridLayoutManager(this, 2));
        homeVideoAdapter = new HomeVideoAdapter(myList, this);
        rvVideo.setAdapter(homeVideoAdapter);
        homeVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(VideoListActivity.this,HomeVideoActivity.class);
                // Sends the list as it stands at the moment of the tap.
                intent.putExtra("list",myList);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
        getData();
    }

    public void getData(){
        // finishRefresh is called on both onCompleted and onError, so the refresh indicator stops
        // whether the request succeeds or fails.
        DsServiceApi.getInstance().getAllVideoList()
                .compose(RxUtils.<VideoListBean>handleResult())
                .compose(RxUtils.<VideoListBean>rxSchedulerHelper())
                .subscribe(new Subscriber<VideoListBean>() {
                    @Override
                    public void onCompleted() {
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        // A null or empty response keeps the rows already shown.
                        if (videoListBean.getData() != null && videoListBean.getData().size() > 0) {
                            initList(videoListBean.getData());
                        }
                    }
                });
    }

    public void initList(ArrayList<HomeVideoBean> list){
        myList.clear();
        myList.addAll(list);
        // Needed because the list was changed in place rather than through the adapter.
        homeVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }
}

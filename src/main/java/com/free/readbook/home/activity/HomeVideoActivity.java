/*
 * Plays a vertical, page-by-page feed of videos passed in through the Intent. init reads the
 * "list" and "position" extras. initListView puts the list in a RecyclerView that snaps one item
 * at a time and starts at the given position. Item buttons either close the screen or open a share
 * sheet for that item's URL and title. Playback follows the lifecycle: the adapter's playCur runs
 * on resume, and stopAll runs on pause, stop and destroy.
 */
package com.free.readbook.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.home.adapter.HomeVideoItemAdapter;
import com.free.readbook.utils.OneKeyShareCallback;
import com.free.readbook.utils.ShareManager;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.HomeVideoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeVideoActivity extends BaseActivity {

    private RecyclerView videoRv;
    private int sel = 0;
    private HomeVideoItemAdapter mAdapter;
    private int pos;
    private List<HomeVideoBean> myList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the screen on while videos play. The flag is added before super.onCreate, so it is
        // already set when the base class runs its setup.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        videoRv = findViewById(R.id.rv_video);
        // The extra is read as a raw ArrayList and used as a List<HomeVideoBean>. position
        // defaults to 0 when absent.
        ArrayList list = (ArrayList) getIntent().getSerializableExtra("list");
        pos = getIntent().getIntExtra("position", 0);
        initListView(list);
    }


    private void initListView(List<HomeVideoBean> list) {
        myList = list;
        videoRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        videoRv.setHasFixedSize(true);
        videoRv.setNestedScrollingEnabled(false);
        // Turns off splitting of touches across child views, so one gesture reaches only one item.
        // The SDK check limits the call to API 11 and above.
        if (Build.VERSION.SDK_INT >= 11) {
            videoRv.setMotionEventSplittingEnabled(false);
        }

        // PagerSnapHelper stops each fling on a single item, giving one video per screen.
        new PagerSnapHelper().attachToRecyclerView(videoRv);
        mAdapter = new HomeVideoItemAdapter(myList, this);
        videoRv.setAdapter(mAdapter);
        videoRv.scrollToPosition(pos);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (R.id.iv_back == view.getId()) {
                    finish();
                } else if (R.id.iv_share == view.getId()) {
                    // list and myList are the same object, so position picks the item whose share
                    // button was tapped.
                    share(list.get(position).getShare_url(), list.get(position).getTitle());
                }
            }
        });

    }

    /**
     * 分享
     */
    private void share(String url, String title) {
        // All three share callbacks are empty, so the outcome of sharing does not change this
        // screen.
        ShareManager.newInstance().showOneShare(HomeVideoActivity.this, "晨星书院", url, title, "http://203.0.113.10/image/applogos.png",
                url, new OneKeyShareCallback() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int action) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdapter is assigned in init, and the null check covers lifecycle calls that find it
        // still unset.
        if (mAdapter != null) {
            mAdapter.stopAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.playCur();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.stopAll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAdapter != null) {
            mAdapter.stopAll();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_home_video;
    }
}

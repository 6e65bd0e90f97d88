/*
 * Shows one user's profile and video grid and lets the viewer start an online or offline booking.
 * init reads four extras (id, type, isOnline, isOffline), styles the two booking buttons from the
 * flags, and calls getData, which issues a detail request and a video-list request for the same
 * id. The detail result fills the header through initDetail; the video result either builds the
 * grid through initVideoList or shows the empty label. The booking buttons pass id and a derived
 * type code to SelectTimeActivity.
 */
package com.free.readbook.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.home.adapter.HomeVideoAdapter;
import com.free.readbook.utils.ErrorUtils;
import com.free.readbook.widget.MyRCImageView;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.HomeVideoBean;
import com.evretec.common.bean.UserDetailBean;
import com.evretec.common.bean.VideoListBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.StringUtils;

import java.util.ArrayList;

import rx.Subscriber;

public class UserDetailActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    MyRCImageView ivHead;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_zz)
    TextView tvZz;
    @BindView(R.id.tv_job)
    TextView tvjob;
    @BindView(R.id.tv_address)
    TextView tvaddress;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_offline)
    TextView tvOffline;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_user_details;
    }

    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Screen mode from the "type" extra, default 1; only 1 shows the attention label and selects
     * the first pair of booking codes below.
     */
    private int type;
    @Override
    protected void init() {
        // Missing extras fall back to id 0 and to both booking modes being unavailable.
        final int id = getIntent().getIntExtra("id",0);
        type = getIntent().getIntExtra("type",1);
        final boolean isOnline = getIntent().getBooleanExtra("isOnline",false);
        final boolean isOffline = getIntent().getBooleanExtra("isOffline",false);
        if (type==1){
            tvAttention.setVisibility(View.VISIBLE);
        }else {
            tvAttention.setVisibility(View.GONE);
        }
        // Two-column grid for the user's videos.
        rvVideo.setLayoutManager(new GridLayoutManager(this, 2));
        // The id is sent as a string to both requests.
        getData(id+"");

        // The flags only pick a background here; the click handlers read the same flags to choose
        // between opening the time picker and showing a toast.
        if (isOnline){
            tvOnline.setBackgroundResource(R.drawable.bg1);
        }else {
            tvOnline.setBackgroundResource(R.drawable.gray_bg_yy);
        }
        if (isOffline){
            tvOffline.setBackgroundResource(R.drawable.bg1);
        }else {
            tvOffline.setBackgroundResource(R.drawable.gray_bg_yy);
        }

        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online maps to SelectTimeActivity type 0 when this screen's type is 1 and to 2
                // otherwise; offline below maps to 1 and 3. For example type 2 with isOffline true
                // sends type 3.
                if (isOnline) {
                    if (type == 1) {
                        Intent intent = new Intent(UserDetailActivity.this, SelectTimeActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(UserDetailActivity.this, SelectTimeActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                }else {
                    // An unavailable mode shows a message and does not navigate.
                    ToastUtils.show("暂时不能线上预约");
                }
            }
        });
        tvOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the online button, using the offline flag and codes 1 and 3.
                if (isOffline) {
                    if (type == 1) {
                        Intent intent = new Intent(UserDetailActivity.this, SelectTimeActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(UserDetailActivity.this, SelectTimeActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                }else {
                    ToastUtils.show("暂时不能线下预约");
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取用户详情
     */
    private void getData(String id){
        // The detail and video requests run independently and may finish in either order. Only the
        // detail response (or its failure) hides the loading panel.
        DsServiceApi.getInstance().getUserDetail(id)
                .compose(RxUtils.<UserDetailBean>handleResult())
                .compose(RxUtils.<UserDetailBean>rxSchedulerHelper())
                .subscribe(new Subscriber<UserDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The booking buttons and the back arrow still work from the extras.
                        rlContent.setVisibility(View.VISIBLE);
                        rlLoading.setVisibility(View.GONE);
                        ToastUtils.show(ErrorUtils.getError(e));
                    }

                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        // The content panel is revealed and then filled from the response.
                        rlContent.setVisibility(View.VISIBLE);
                        rlLoading.setVisibility(View.GONE);
                        initDetail(userDetailBean);
                    }
                });
        DsServiceApi.getInstance().getVideoList(id)
                .compose(RxUtils.<VideoListBean>handleResult())
                .compose(RxUtils.<VideoListBean>rxSchedulerHelper())
                .subscribe(new Subscriber<VideoListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(VideoListBean videoListBean) {
                        // A null or empty list leaves the grid without an adapter and shows the
                        // empty label instead.
                        if (videoListBean.getData()!=null&&videoListBean.getData().size()>0){
                            initVideoList(videoListBean.getData());
                        }else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 用户视频列表
     */
    public void initVideoList(final ArrayList<HomeVideoBean> list){
        // A new adapter is built on each call over the given list.
        HomeVideoAdapter homeVideoAdapter = new HomeVideoAdapter(list,this);
        rvVideo.setAdapter(homeVideoAdapter);
        homeVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(UserDetailActivity.this,HomeVideoActivity.class);
                // The whole list is sent with the tapped index, as extras "list" and "position".
                intent.putExtra("list",list);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
    }

    private void initDetail(UserDetailBean userDetailBean){
        ivHead.setUrl(userDetailBean.getHead_img());
        tvName.setText(userDetailBean.getRegister_name());
        tvZz.setText(userDetailBean.getAptitudes());
        tvjob.setText(userDetailBean.getAbility());
        // When StringUtils.isEmpty reports the address empty, a fixed placeholder text is shown;
        // the other fields are set as returned.
        tvaddress.setText(StringUtils.isEmpty(userDetailBean.getConsult_address())?"暂无联系地址":userDetailBean.getConsult_address());
    }
}

/*
 * Shows HomeVideoBean entries as video items, as HomeVideoItemAdapter does, but plays them through
 * MyVideo2 and the Jzvd player. convert fills the author, title, count and follow button.
 * Attaching a row sets up and starts its video and requests fresh details, and detaching pauses
 * it. Follow and like taps call the server and reload details through getDetail, which writes the
 * new flags into the list beans that the tap handlers check. mViewHolderList tracks the attached
 * holders.
 */
package com.free.readbook.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.free.readbook.utils.RoleUtils;
import com.free.readbook.view.MyVideo2;
import com.free.readbook.widget.MyRCImageView;
import com.evretec.common.bean.HomeVideoBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class HomeVideoItemAdapter1 extends BaseQuickAdapter<HomeVideoBean, HomeVideoItemAdapter1.HomeVideoHolder> {


    /**
     * Takes no Activity, and getDetail here does not post its updates to a UI thread.
     */
    public HomeVideoItemAdapter1(@Nullable List<HomeVideoBean> data) {
        super(R.layout.item_video, data);

    }

    /**
     * Each branch sets the follow button's visibility, text and background, since a reused holder
     * would otherwise keep the previous item's values.
     */
    @Override
    protected void convert(HomeVideoItemAdapter1.HomeVideoHolder helper, HomeVideoBean item) {
        helper.ivHead.setUrl(item.getHead_img());
        helper.tvName.setText(item.getRegister_name());

        helper.tvCount.setText(item.getGood_counts() + "");
        helper.tvTitle.setText(item.getTitle());
        // Role 1 together with the tutor flag is the only case in which the follow button shows.
        if (RoleUtils.getRole() == 1) {
            if (item.isIs_tutor()) {
                helper.tvAttention.setVisibility(View.VISIBLE);
                if (item.isIs_attention()) {
                    helper.tvAttention.setText("已关注");
                    helper.tvAttention.setBackgroundResource(R.drawable.bg_attention);
                } else {
                    helper.tvAttention.setText("关注");
                    helper.tvAttention.setBackgroundResource(R.drawable.bg_unattention);
                }
            } else {
                helper.tvAttention.setVisibility(View.GONE);
            }
        } else {
            helper.tvAttention.setVisibility(View.GONE);
        }
        // Playback does not start here. These values are read when the row is attached.
        helper.videoUrl = item.getVideo_url();
        helper.id = item.getResource_id() + "";

        helper.video.hideTime();

        helper.addOnClickListener(R.id.iv_back);
        helper.addOnClickListener(R.id.iv_share);
        // The attention flag checked here lives on the list bean that getDetail updates, so after
        // a confirmed follow, further taps only show the toast.
        helper.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isIs_attention()) {
                    ToastUtils.show("已经关注了");
                } else {
                    doAttention(item.getCreater() + "", item.getResource_id() + "", helper);
                }
            }
        });

        // Likes work the same way: the liked flag comes from the shared bean and becomes true once
        // getDetail reads it back.
        helper.ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isIs_liked()) {
                    ToastUtils.show("已经点过赞了");
                } else {
                    doLike(item.getResource_id() + "", helper);
                }
            }
        });
    }


    /**
     * Filled on attach and emptied on detach, in attach order.
     */
    List<HomeVideoHolder> mViewHolderList = new ArrayList<>();


    /**
     * Every attach sets the url again with an empty title and starts the video, then refreshes the
     * row's details from the server.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull HomeVideoHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.video.setUp(holder.videoUrl, "");
        holder.video.startVideo();
        mViewHolderList.add(holder);
        getDetail(holder.id, holder);
    }

    /**
     * Asks the server for the video's current state. Errors and completion are ignored, so a
     * failed call leaves the row unchanged.
     */
    public void getDetail(String id, HomeVideoHolder holder) {
        DsServiceApi.getInstance().getVideoDetail(id)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<HomeVideoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Views and list flags are updated directly in onNext, without posting to a UI
                    // thread, unless the holder now shows another video or none. Only the view
                    // shows the like count.
                    @Override
                    public void onNext(HomeVideoBean data) {
                        if (!id.equals(holder.id) || holder.getAdapterPosition() < 0) return;
                        holder.tvAttention.setText(data.isIs_attention() ? "已关注" : "关注");
                        // The flags go into the bean at the holder's current position, which is
                        // the same object convert's click handlers read.
                        getData().get(holder.getAdapterPosition()).setIs_attention(data.isIs_attention());
                        getData().get(holder.getAdapterPosition()).setIs_liked(data.isIs_liked());
                        holder.tvAttention.setBackgroundResource(data.isIs_attention() ? R.drawable.bg_attention : R.drawable.bg_unattention);
                        holder.tvCount.setText(data.getGood_counts() + "");
                    }
                });
    }




    /**
     * Pauses the player through MyVideo2 and drops the holder from mViewHolderList.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull HomeVideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.video.onStatePause();
        mViewHolderList.remove(holder);
    }

    /**
     * Stops playback through Jzvd's static calls, which act on the players Jzvd itself tracks
     * rather than on the holders in mViewHolderList.
     */
    public void stopAll() {
        Jzvd.goOnPlayOnPause();
        Jzvd.releaseAllVideos();
        for (HomeVideoHolder holder : mViewHolderList) {
        }
    }

    /**
     * The reply body is ignored. Success triggers getDetail to read the new follow state, and a
     * failure does nothing.
     */
    public void doAttention(String userId, String id, HomeVideoHolder holder) {
        DsServiceApi.getInstance().doAttention(userId)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object data) {
                        getDetail(id, holder);
                    }
                });
    }

    /**
     * Sends the like, then reloads the details so the liked flag and count reflect the server's
     * answer.
     */
    public void doLike(String id, HomeVideoHolder holder) {
        DsServiceApi.getInstance().doLike(id)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object data) {
                        getDetail(id, holder);
                    }
                });
    }

    /**
     * Has the same layout fields as the other adapter's holder, minus the seek bar. The generated
     * binding fills them when ButterKnife.bind runs in the constructor.
     */
    public class HomeVideoHolder extends BaseViewHolder {

        @BindView(R.id.item_short_video)
        public MyVideo2 video;
        @BindView(R.id.iv_head)
        public MyRCImageView ivHead;

        @BindView(R.id.tv_name)
        public TextView tvName;

        @BindView(R.id.tv_attention)
        public TextView tvAttention;
        @BindView(R.id.tv_count)
        public TextView tvCount;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.iv_share)
        public ImageView ivShare;
        @BindView(R.id.iv_collect)
        public ImageView ivCollect;
        @BindView(R.id.iv_back)
        public ImageView ivBack;

        public String videoUrl = "";
        public String id = "";



        public HomeVideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

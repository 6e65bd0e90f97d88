/*
 * Shows a list of HomeVideoBean entries as video items, each with a PLVideoTextureView player,
 * author info, a follow button and a like control. convert fills the text and player options when
 * a row is bound. Attaching a row starts playback and requests fresh details, and detaching pauses
 * it. Follow and like taps call the server and then reload details through getDetail, which writes
 * the new flags back into the list beans that the tap handlers read. mViewHolderList holds the
 * attached holders in attach order, and playCur and stopAll act on it.
 */
package com.free.readbook.home.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.free.readbook.utils.RoleUtils;
import com.free.readbook.widget.MediaController;
import com.free.readbook.widget.MyRCImageView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.evretec.common.bean.HomeVideoBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class HomeVideoItemAdapter extends BaseQuickAdapter<HomeVideoBean, HomeVideoItemAdapter.HomeVideoHolder> {
    /**
     * Only used to post getDetail results onto the UI thread.
     */
    Activity mActivity;

    public HomeVideoItemAdapter(@Nullable List<HomeVideoBean> data, Activity activity) {
        super(R.layout.item_video, data);
        mActivity = activity;
    }

    /**
     * Runs on every bind of a reused holder, so each branch sets the follow button's visibility,
     * text and background explicitly instead of keeping the previous item's state.
     */
    @Override
    protected void convert(HomeVideoHolder helper, HomeVideoBean item) {
        helper.ivHead.setUrl(item.getHead_img());
        helper.tvName.setText(item.getRegister_name());

        // Adding "" turns the count into a String. An int passed alone would pick the setText
        // overload that treats it as a resource id.
        helper.tvCount.setText(item.getGood_counts() + "");
        helper.tvTitle.setText(item.getTitle());

        // The follow button is visible only when the role is 1 and the item is marked as a tutor.
        // In every other case it is GONE.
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
        // Stored on the holder because playback starts later, in onViewAttachedToWindow. getDetail
        // also compares this id to decide whether a late reply still belongs to the holder.
        helper.videoUrl = item.getVideo_url();
        helper.id = item.getResource_id() + "";
        helper.video.setDisplayAspectRatio(1);
        AVOptions options = new AVOptions();
        // 缓冲与重连参数
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("open-retry-times", 5);
        options.setInteger("timeout", 10000);
        helper.video.setAVOptions(options);
        helper.video.setLooping(true);
        // Back and share taps are passed to BaseQuickAdapter's item child click listener rather
        // than handled in this class.
        helper.addOnClickListener(R.id.iv_back);
        helper.addOnClickListener(R.id.iv_share);

        // item is the bean stored in getData() at this position, and getDetail updates that same
        // object. After a confirmed follow, a second tap therefore shows the toast instead of
        // sending another request.
        helper.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isIs_attention()) {
                    ToastUtils.show("已经关注了");
                } else {
                    // The creator id is the user to follow. The resource id is only used
                    // afterwards to reload this video's details.
                    doAttention(item.getCreater() + "", item.getResource_id() + "", helper);
                }
            }
        });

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
     * Holders are added on attach and removed on detach, so the list holds only attached rows,
     * with the earliest attach first.
     */
    List<HomeVideoHolder> mViewHolderList = new ArrayList<>();


    /**
     * Starts each row fresh: the seek bar goes back to 0, the path is set again from the holder,
     * and a new MediaController is created because detach drops the old one. The detail request
     * runs on every attach, so scrolling back to a row refreshes its follow state and count.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull HomeVideoHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.seekBar.setProgress(0);
        holder.video.setVideoPath(holder.videoUrl);
        holder.video.start();
        mViewHolderList.add(holder);
        getDetail(holder.id, holder);
        holder.mMediaController = new MediaController(mContext, false, false);
        holder.video.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                holder.mMediaController.refreshProgress();
            }
        });
        holder.video.setMediaController(holder.mMediaController);
    }

    /**
     * Fetches the current details for id, copies the follow and like flags into the list bean, and
     * writes the count into the view. Errors and completion are ignored, so a failed request
     * leaves the row as it was.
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

                    @Override
                    public void onNext(HomeVideoBean data) {
                        // View updates are posted to the activity's UI thread. The adapter
                        // position is read when the runnable runs; a holder that now shows
                        // another video, or none, is left alone.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!id.equals(holder.id) || holder.getAdapterPosition() < 0) return;
                                holder.tvAttention.setText(data.isIs_attention() ? "已关注" : "关注");
                                // The tap handlers in convert read these bean flags, so they
                                // switch from sending a request to showing the toast once the
                                // server reports the new state.
                                getData().get(holder.getAdapterPosition()).setIs_attention(data.isIs_attention());
                                getData().get(holder.getAdapterPosition()).setIs_liked(data.isIs_liked());
                                holder.tvAttention.setBackgroundResource(data.isIs_attention() ? R.drawable.bg_attention : R.drawable.bg_unattention);
                                holder.tvCount.setText(data.getGood_counts() + "");
                            }
                        });
                    }
                });
    }


    /**
     * Resumes only the first entry in mViewHolderList, which is the earliest-attached row still on
     * screen. With no attached rows it does nothing.
     */
    public void playCur() {
        if (mViewHolderList != null && mViewHolderList.size() > 0) {
            HomeVideoHolder holder = mViewHolderList.get(0);
            if (holder != null) {
                holder.video.start();
            }
        }
    }


    /**
     * Only pauses the player. The next attach sets the path and calls start again.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull HomeVideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.video.pause();
        holder.mMediaController = null;
        mViewHolderList.remove(holder);
    }

    /**
     * Pauses every attached holder but leaves them in mViewHolderList, so playCur can later resume
     * the first one.
     */
    public void stopAll() {
        for (HomeVideoHolder holder : mViewHolderList) {
            holder.video.pause();
            holder.mMediaController = null;
        }
    }

    /**
     * The reply body is ignored. Success calls getDetail to read the resulting state, and a
     * failure changes nothing.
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
     * Follows the same flow as doAttention: it sends the like for this resource id, then reloads
     * the details so the count and liked flag update.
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

    public class HomeVideoHolder extends BaseViewHolder {

        @BindView(R.id.item_short_video)
        public PLVideoTextureView video;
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
        @BindView(R.id.seekBar)
        public SeekBar seekBar;

        public String videoUrl = "";
        public String id = "";

        /**
         * Set on attach, and null after detach or stopAll.
         */
        public MediaController mMediaController;

        public HomeVideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

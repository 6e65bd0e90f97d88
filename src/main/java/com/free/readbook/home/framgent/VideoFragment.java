/*
 * Plays one video described by a DetailsInfo passed in the fragment's arguments, with its cover,
 * title, intro and play count shown beside the player. lazyInit reads the arguments and fills the
 * text views, then gives the player its URL, its seek bar and its add and reduce time buttons.
 * Playback is paused when the fragment stops being visible, and Jzvd's videos are released in
 * onPause.
 */
package com.free.readbook.home.framgent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.free.readbook.R;
import com.free.readbook.view.MyVideo2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.MathUtil;

public class VideoFragment extends BaseLazyFragment {
    @BindView(R.id.videoFragment_video)
    MyVideo2 videoFragmentVideo;
    @BindView(R.id.videoFragment_reduce_time)
    ImageView videoFragmentReduceTime;
    @BindView(R.id.videoFragment_add_time)
    ImageView videoFragmentAddTime;
    @BindView(R.id.videoFragment_seekBar)
    SeekBar videoFragmentSeekBar;
    @BindView(R.id.img)
    RoundedImageView img;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_play_num)
    TextView tvPlayNum;
    /**
     * Read from the arguments in initData; initUrl reads it too, so initData must run first.
     */
    private DetailsInfo detailsInfo;

    /**
     * Returns a new fragment for each call, with the DetailsInfo in its arguments, so each details
     * screen shows its own.
     */
    public static final VideoFragment getInstance(DetailsInfo detailsInfo) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        // Stored as Serializable under "data", the same key initData reads back.
        bundle.putSerializable("data", detailsInfo);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        initVideo();
    }

    private void initVideo() {
        // initData has to come first: it sets detailsInfo, which initUrl reads.
        initData();
        initUrl();
        initSeekBar();
        initAddOrReduceTime();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // getArguments returns null when the fragment was not built through getInstance, so this
        // line depends on getInstance having been used.
        detailsInfo = (DetailsInfo) bundle.getSerializable("data");
        ImageUtil.displayImage(getContext(), img, detailsInfo.cover);
        tvName.setText(detailsInfo.title);
        tvContent.setText(detailsInfo.introbuce);
        // The play count goes through MathUtil.formatNum, and the 播放量 label is put in front of the
        // result.
        tvPlayNum.setText("播放量" + MathUtil.formatNum(detailsInfo.play_counts));


    }

    /**
     * 视频上的减少与增加时间
     */
    private void initAddOrReduceTime() {
        videoFragmentVideo.setAddOrReduceTime(videoFragmentAddTime, videoFragmentReduceTime);
    }

    /**
     * 滚动条的加入
     */
    private void initSeekBar() {
        videoFragmentVideo.setSeekBar(videoFragmentSeekBar);
        // Calls the player's own onStopTrackingTouch with the bar right after linking it.
        videoFragmentVideo.onStopTrackingTouch(videoFragmentSeekBar);
    }

    private void initUrl() {
        videoFragmentVideo.setUp(detailsInfo.video_url, detailsInfo.title);
    }

    /**
     * 暂停时释放所有视频
     */
    @Override
    public void onPause() {
        super.onPause();
        // A static Jzvd call, so it is not limited to videoFragmentVideo.
        Jzvd.releaseAllVideos();
    }

    /**
     * 不可见时暂停播放
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Only the hidden case is handled; becoming visible again does not restart playback
            // here.
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }
}

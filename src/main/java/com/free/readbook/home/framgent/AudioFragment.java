/*
 * Plays the audio of one DetailsInfo item, passed in the fragment arguments, through the player
 * that MusicManager.getInstance returns. init runs initData, initMusic and initProcess in that
 * order. initData reads the item and fills the texts. initMusic builds a one-song list, loads the
 * round cover and registers for player events. initProcess hooks a timer task that mirrors
 * playback into the seek bar and time label. Player callbacks swap the play icon and start or stop
 * that timer, while the play button toggles playback. Pausing the fragment or hiding its page
 * stops or pauses the sound, and onDestroyView unregisters the listener.
 */
package com.free.readbook.home.framgent;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUtils;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.free.readbook.R;
import com.lzx.starrysky.manager.MediaSessionConnection;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioFragment extends BaseLazyFragment implements OnPlayerEventListener {
    private static final String TAG = AudioFragment.class.getName();
    @BindView(R.id.audioFragment_play_bg_img)
    ImageView audioFragmentPlayBgImg;
    @BindView(R.id.img)
    RoundedImageView img;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_play_num)
    TextView tvPlayNum;
    @BindView(R.id.audioFragment_play)
    ImageView audioFragmentPlay;
    @BindView(R.id.audioDuration)
    TextView audioDuration;
    @BindView(R.id.audioFragment_progressBar)
    SeekBar audioFragmentProgressBar;

    @BindView(R.id.audioFragment_reduce_time)
    ImageView audioFragmentReduceTime;
    @BindView(R.id.audioFragment_add_time)
    ImageView audioFragmentAddTime;
    /**
     * Connection object from MediaSessionConnection.getInstance, connected each time the fragment
     * reaches onStart.
     */
    private MediaSessionConnection mMediaSessionConnection;

    /**
     * Holds the single SongInfo built in initMusic, which initPlay starts at index 0.
     */
    private List<SongInfo> listMusic;
    /**
     * Created in initMusic; started only by onPlayerStart, and stopped on pause, stop, completion,
     * onPause and onDestroyView.
     */
    private TimerTaskManager mTimerTask;
    private DetailsInfo detailsInfo;

    public AudioFragment() {

    }

    /**
     * Returns a new fragment for each call, with the DetailsInfo in its arguments, so each details
     * screen has its own.
     */
    public static final AudioFragment getInstance(DetailsInfo detailsInfo) {
        AudioFragment audioFragment = new AudioFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", detailsInfo);
        audioFragment.setArguments(args);
        return audioFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio;
    }

    /**
     * The order matters: initMusic reads detailsInfo set by initData, and initProcess uses
     * mTimerTask created by initMusic.
     */
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        super.init(view, savedInstanceState);
        initData();
        initMusic();
        initProcess();
    }

    private void initData() {
        // Needs the bundle from getInstance; a fragment made with the bare constructor has null
        // arguments here.
        detailsInfo = (DetailsInfo) getArguments().getSerializable("data");
        ImageUtil.displayImage(getContext(), img, detailsInfo.cover);
        tvName.setText(detailsInfo.title);
        tvContent.setText(detailsInfo.introbuce);
        // The label text is prefixed to the count as formatted by MathUtil.formatNum.
        tvPlayNum.setText("播放量" + MathUtil.formatNum(detailsInfo.play_counts));
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    private void initProcess() {
        // Runs on each timer tick while started; both values go into the seek bar unchanged, so a
        // bar progress can be handed straight back to seekTo.
        mTimerTask.setUpdateProgressTask(() -> {
            long position = MusicManager.getInstance().getPlayingPosition();
            long duration = MusicManager.getInstance().getDuration();
            Log.d(TAG, "position" + position);
            Log.d(TAG, "duration" + duration);

            // The max is only reset when the reported duration differs, and it is narrowed to int
            // like the progress.
            if (audioFragmentProgressBar.getMax() != duration) {
                audioFragmentProgressBar.setMax((int) duration);
            }
            audioFragmentProgressBar.setProgress((int) position);
            // The label shows position and duration as "elapsed / total", each formatted by
            // JZUtils.stringForTime.
            audioDuration.setText(JZUtils.stringForTime(position) + " / " + JZUtils.stringForTime(duration));
        });

        audioFragmentProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the drag ends, so moving the thumb does not issue a seek for every
            // change.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MusicManager.getInstance().seekTo(seekBar.getProgress());
            }
        });

    }

    private void initMusic() {
        Log.d(TAG, "initMusic");
        mMediaSessionConnection = MediaSessionConnection.getInstance();
        // A new timer manager is made for each view, so ticks go only to this view's widgets.
        mTimerTask = new TimerTaskManager();
        SongInfo info = new SongInfo();
        // Every AudioFragment builds its song with the same id "1"; only the URL, cover and title
        // come from the item.
        info.setSongId("1");
        String cover = detailsInfo.cover;
        LogUtils.iTag("test", "音频地址是:" + detailsInfo.audio_url);
        info.setSongUrl(detailsInfo.audio_url);
        info.setSongCover(cover);
        info.setSongName(detailsInfo.title);
        info.setArtist("");
        listMusic = new ArrayList<>();
        listMusic.add(info);

        // The book drawable shows while Glide loads the cover, which is center-cropped and then
        // cut to a circle for the background image.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .placeholder(R.drawable.book);
        Glide.with(getActivity())
                .load(cover)
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(audioFragmentPlayBgImg);

        // Registered here and removed in onDestroyView, so callbacks reach only a live view.
        MusicManager.getInstance().addPlayerEventListener(this);
    }

    private void initPlay() {
        // With no audio URL the tap only shows a toast; nothing is played or paused.
        if (TextUtils.isEmpty(detailsInfo.audio_url)) {
            ToastUtils.show("无音频文件!");
            return;
        }
        // Toggle: while the state is STATE_PLAYING the tap pauses; any other state calls playMusic
        // with the one-song list at index 0.
        if (MusicManager.getInstance().getState() == PlaybackStateCompat.STATE_PLAYING) {
            MusicManager.getInstance().pauseMusic();
        } else {
            MusicManager.getInstance().playMusic(listMusic, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Runs before the user can tap play, since init happens while the view is created.
        mMediaSessionConnection.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground stops playback outright and resets the bar to 0, rather than
        // keeping the position.
        MusicManager.getInstance().stopMusic();
        mTimerTask.stopToUpdateProgress();
        audioFragmentProgressBar.setProgress(0);
    }

    /**
     * The view goes: the player no longer calls this fragment and its progress updates stop; a new
     * view registers again.
     */
    @Override
    public void onDestroyView() {
        // Unregisters before super so no player callback touches views being torn down.
        MusicManager.getInstance().removePlayerEventListener(this);
        mTimerTask.stopToUpdateProgress();
        super.onDestroyView();
    }

    @OnClick({R.id.audioFragment_play, R.id.audioFragment_reduce_time, R.id.audioFragment_add_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.audioFragment_play:
                initPlay();
                break;
            case R.id.audioFragment_reduce_time:
                int progress = audioFragmentProgressBar.getProgress();
                // Steps back 1500 bar units, the same units seekTo takes; from progress 10000 the
                // bar and player both go to 8500.
                audioFragmentProgressBar.setProgress(progress - 1500);
                MusicManager.getInstance().seekTo(progress - 1500);
                break;
            case R.id.audioFragment_add_time: {
                int fastProgress = audioFragmentProgressBar.getProgress();
                // Steps forward 1500 units; from progress 10000 both go to 11500.
                audioFragmentProgressBar.setProgress(fastProgress + 1500);
                MusicManager.getInstance().seekTo(fastProgress + 1500);
            }
            break;
        }
    }

    @Override
    public void onPlayerStart() {
        // While playing the button shows the pause icon and the progress timer runs.
        audioFragmentPlay.setImageResource(R.drawable.video_suspend);
        mTimerTask.startToUpdateProgress();
    }

    @Override
    public void onPlayerPause() {
        audioFragmentPlay.setImageResource(R.drawable.video_play);
        mTimerTask.stopToUpdateProgress();
    }

    @Override
    public void onPlayerStop() {
        audioFragmentPlay.setImageResource(R.drawable.video_play);
        mTimerTask.stopToUpdateProgress();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        // On completion the icon returns to play, ticks stop and the bar goes back to 0.
        audioFragmentPlay.setImageResource(R.drawable.video_play);
        mTimerTask.stopToUpdateProgress();
        audioFragmentProgressBar.setProgress(0);

    }

    /**
     * Buffering, errors and track switches leave the screen as it is.
     */
    @Override
    public void onBuffering() {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "isVisibleToUser" + isVisibleToUser);
        // When the page stops being visible to the user, playback is paused; becoming visible does
        // not resume it.
        if (!isVisibleToUser) {
            MusicManager.getInstance().pauseMusic();
        }
    }
}

package com.free.readbook.agora.rcm;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.R;
import com.free.readbook.agora.Constant;
import com.free.readbook.agora.rtm.MessageUtils;
import com.free.readbook.agora.utils.RingtoneUtils;
import com.free.readbook.agora.utils.VibrateUtil;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.toast.ToastUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Video call screen, the video twin of AudioCallActivity. When onMessageState equals onMessageSend
 * it joins roomId at once; otherwise it rings and vibrates until answered, hung up, or one minute
 * passes. The own camera shows in the small local container, the peer in the remote one. While
 * this screen is open the user counts as busy (isJoinVideo), so other callers are refused.
 */
public class VideoCallActivity extends BaseActivity {

    private FrameLayout localContainer;
    private FrameLayout remoteContainer;
    private ImageView btnCall;
    private ImageView btnMute;
    private TextView txtCall;
    private Chronometer timer;

    private String state;
    private String peerId;
    private String roomId;

    private RtcEngine mRtcEngine;
    private boolean mMuted;
    /**
     * True while this side is not in the channel: an incoming call not yet answered, or a call
     * already ended.
     */
    private boolean mCallEnd;
    private int remoteUid;

    private Timer myTimer;

    private static final int PERMISSION_REQ_ID = 23;
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    /**
     * Engine callbacks come on the engine's thread and are moved onto the UI thread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            runOnUiThread(() -> setupRemoteVideo(uid));
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(() -> {
                // The peer leaving ends this side's call too.
                removeRemoteVideo(uid);
                endCall();
            });
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.activity_video_call;
    }

    @Override
    protected void init() {
        localContainer = findViewById(R.id.local_video_view_container);
        remoteContainer = findViewById(R.id.remote_video_view_container);
        btnCall = findViewById(R.id.btn_call);
        btnMute = findViewById(R.id.btn_mute);
        txtCall = findViewById(R.id.txt_call);
        timer = findViewById(R.id.timer);

        initIntent();
        SPUtils.getInstance().put(Constant.isJoinVideo, true);

        if (checkSelfPermissions()) {
            initAgoraEngineAndJoinChannel();
        }

        btnCall.setOnClickListener(view -> {
            if (mRtcEngine == null) {
                endCall();
                return;
            }
            // mCallEnd true here means an incoming call not yet answered. Answering cancels the
            // one-minute auto-hangup, joins, silences the ring and tells the caller agreeVideo with
            // the video type, so the caller opens this screen too.
            if (mCallEnd) {
                myTimer.cancel();
                VibrateUtil.closeVirate(VideoCallActivity.this);
                RingtoneUtils.stop();
                joinChannel();
                MessageUtils.getInstance().InitiateVideo(peerId, Constant.agreeVideo, roomId, Constant.User);
            } else {
                endCall();
            }
        });

        btnMute.setOnClickListener(view -> {
            if (mRtcEngine == null) {
                return;
            }
            // Muting only stops sending local audio; the channel stays joined.
            mMuted = !mMuted;
            mRtcEngine.muteLocalAudioStream(mMuted);
            btnMute.setImageResource(mMuted ? R.drawable.mute_on : R.drawable.mute_off);
        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        state = intent.getStringExtra(Constant.onMessageState);
        roomId = intent.getStringExtra(Constant.roomId);
        peerId = intent.getStringExtra(Constant.peerId);
    }

    /**
     * True only if microphone and camera are already granted; otherwise asks for them and the
     * engine starts from onRequestPermissionsResult.
     */
    private boolean checkSelfPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQ_ID);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQ_ID) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show("需要麦克风和相机权限才能视频通话");
                endCall();
                return;
            }
        }
        if (grantResults.length > 0) {
            initAgoraEngineAndJoinChannel();
        }
    }

    private void initAgoraEngineAndJoinChannel() {
        initializeAgoraEngine();
        setupLocalVideo();
        // The caller side joins now; the callee side rings with mCallEnd true until answered.
        if (Constant.onMessageSend.equals(state)) {
            joinChannel();
        } else {
            RingtoneUtils.init(this);
            RingtoneUtils.start();
            VibrateUtil.openVirate(this);

            mCallEnd = true;
            btnCall.setImageResource(R.drawable.btn_startcall);
            txtCall.setText("接听");

            startTimer();
        }
    }

    private void initializeAgoraEngine() {
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_COMMUNICATION);
            mRtcEngine.enableVideo();
            // A video call is held away from the ear, so it plays on the loudspeaker.
            mRtcEngine.setEnableSpeakerphone(true);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupLocalVideo() {
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        surfaceView.setZOrderMediaOverlay(true);
        localContainer.addView(surfaceView);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    private void setupRemoteVideo(int uid) {
        // One peer per call: a later user replaces the view of the earlier one.
        if (mRtcEngine == null || mCallEnd) {
            return;
        }
        remoteContainer.removeAllViews();
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        remoteContainer.addView(surfaceView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteUid = uid;
    }

    private void removeRemoteVideo(int uid) {
        if (uid == remoteUid) {
            remoteContainer.removeAllViews();
            remoteUid = 0;
        }
    }

    private void joinChannel() {
        // The app ID string is the token source; a blank or placeholder value goes as a null
        // token.
        String accessToken = getString(R.string.agora_app_id);
        if (TextUtils.equals(accessToken, "") || TextUtils.equals(accessToken, "#YOUR ACCESS TOKEN#")) {
            accessToken = null;
        }
        mCallEnd = false;
        btnCall.setImageResource(R.drawable.btn_endcall);
        txtCall.setText("挂断");
        startTime();
        // uid 0 lets the SDK assign this user's ID.
        mRtcEngine.joinChannel(accessToken, roomId, "Extra Optional Data", 0);
    }

    //  通话计时开始
    private void startTime() {
        timer.setVisibility(View.VISIBLE);
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
    }

    /**
     * Clears isJoinVideo, stops ring and vibration, leaves only if joined, destroys the engine and
     * closes the screen. onDestroy repeats these steps for other ways of closing.
     */
    private void endCall() {
        SPUtils.getInstance().put(Constant.isJoinVideo, false);
        if (myTimer != null) {
            myTimer.cancel();
        }
        VibrateUtil.closeVirate(VideoCallActivity.this);
        RingtoneUtils.stop();
        timer.stop();
        if (mRtcEngine != null) {
            if (!mCallEnd) {
                mRtcEngine.leaveChannel();
            }
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        mCallEnd = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.getInstance().put(Constant.isJoinVideo, false);
        if (myTimer != null) {
            myTimer.cancel();
        }
        timer.stop();
        VibrateUtil.closeVirate(VideoCallActivity.this);
        RingtoneUtils.stop();
        if (mRtcEngine != null) {
            if (!mCallEnd) {
                mRtcEngine.leaveChannel();
            }
            RtcEngine.destroy();
            mRtcEngine = null;
        }
    }

    /**
     * Auto-hangup for an unanswered call after 1*60*1000 = 60000 ms; answering cancels it.
     */
    private void startTimer() {
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> endCall());
            }
        }, 1 * 60 * 1000);
    }
}

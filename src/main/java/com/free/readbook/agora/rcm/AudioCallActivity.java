/*
 * Runs a one-to-one voice call over the Agora RTC engine. initIntent reads the state, room, role
 * and peer from the intent, and the engine is created once the microphone permission is held. If
 * state equals onMessageSend, the screen joins the channel at once. Any other state rings,
 * vibrates and arms a 60-second auto-hangup until the call button answers it; answering joins the
 * channel and sends agreeVideo to the peer. The isJoinVideo preference is set true on entry and
 * false on every exit path. mCallEnd is shared by the button, endCall and onDestroy to decide
 * whether a channel must be left before the engine is destroyed.
 */
package com.free.readbook.agora.rcm;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.R;
import com.free.readbook.agora.Constant;
import com.free.readbook.agora.rtm.MessageUtils;
import com.free.readbook.agora.utils.RingtoneUtils;
import com.free.readbook.agora.utils.VibrateUtil;
import com.evretec.common.base.BaseActivity;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.Timer;
import java.util.TimerTask;

public class AudioCallActivity extends BaseActivity {

    @BindView(R.id.btn_call)
    ImageView btnCall;
    @BindView(R.id.btn_mute)
    ImageView btnMute;
    @BindView(R.id.timer)
    Chronometer timer;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.sperkerSwitcher)
    ImageView sperkerSwitcher;
    @BindView(R.id.txt_call)
    TextView txt_call;

    /**
     * If this equals onMessageSend, this side placed the call and joins immediately; any other
     * value is treated as an incoming call.
     */
    private String state;
    private String peerId;

    private RtcEngine mRtcEngine;
    private boolean mMuted;
    /**
     * True whenever this side is not in the channel: while an incoming call is ringing, or after
     * hanging up. endCall and onDestroy skip leaveChannel while it is true.
     */
    private boolean mCallEnd;

    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;

    /**
     * Each engine callback posts its work through runOnUiThread before it touches views or
     * finishes the activity.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onUserOffline(final int uid,final int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserLeft(uid, reason);
                    // When the remote user goes offline, this side hangs up as well, which closes
                    // the screen.
                    endCall();
                }
            });
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserVoiceMuted(uid, muted);
                }
            });
        }
    };

    private String role;
    private String roomId;

    private AudioManager audioManager;
    private boolean mSpeaker;

    private Timer myTimer;


    /**
     * Sends audio to the earpiece and clears mSpeaker, so the first tap on the speaker switch
     * turns the speakerphone on.
     */
    public void closeSpeaker() {
        mRtcEngine.setEnableSpeakerphone(false);
        mSpeaker = false;
    }

    @Override
    protected void init() {
        initIntent();
        // Marks the user as busy in a call; endCall and onDestroy reset the flag.
        SPUtils.getInstance().put(Constant.isJoinVideo,true);
        //检查权限
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO)) {
            initAgoraEngineAndJoinChannel();
            //默认关闭免提
            closeSpeaker();
        }

        sperkerSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!mSpeaker){
                    mRtcEngine.setEnableSpeakerphone(true);
                    sperkerSwitcher.setImageResource(R.drawable.speaker_on);
                    mSpeaker = true;
                }else{
                    mRtcEngine.setEnableSpeakerphone(false);
                    sperkerSwitcher.setImageResource(R.drawable.speaker_off);
                    mSpeaker = false;
                }
            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True here means an incoming call is ringing, so this tap answers it. It cancels
                // the auto-hangup timer, joins the channel, silences the ring and vibration, and
                // tells the peer agreeVideo for this room.
                if (mCallEnd) {
                    myTimer.cancel();
                    startCall();
                    // Cleared so that the next tap hangs up, and so that endCall then leaves the
                    // channel.
                    mCallEnd = false;
                    btnCall.setImageResource(R.drawable.btn_endcall);
                    txt_call.setText("挂断");
                    VibrateUtil.closeVirate(AudioCallActivity.this);
                    RingtoneUtils.stop();

                    MessageUtils.getInstance().InitiateVideo(peerId,Constant.agreeVideo,roomId,Constant.Server);

                } else {
                    // endCall leaves the channel while mCallEnd is still false. Setting it true
                    // afterwards keeps onDestroy from leaving a second time.
                    endCall();
                    mCallEnd = true;
                    btnCall.setImageResource(R.drawable.btn_startcall);
                    finish();
                }
            }
        });

        btnMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMuted = !mMuted;
                mRtcEngine.muteLocalAudioStream(mMuted);
                btnMute.setImageResource(mMuted ? R.drawable.mute_on : R.drawable.mute_off);
            }
        });
    }

    private void startCall() {
        joinChannel();
    }

    /**
     * True only if already granted; otherwise asks for it and returns false, and the engine starts
     * from onRequestPermissionsResult.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored.
        if (requestCode != PERMISSION_REQ_ID_RECORD_AUDIO) {
            return;
        }
        // An empty result array counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initAgoraEngineAndJoinChannel();
            closeSpeaker();
        } else {
            // No engine and no channel: nothing to leave.
            mCallEnd = true;
            endCall();
        }
    }

    private void initAgoraEngineAndJoinChannel() {
        initializeAgoraEngine();
        // An outgoing call joins at once; the callee waits for the call button instead.
        if(state.equals(Constant.onMessageSend)){
            joinChannel();
        }else {
            RingtoneUtils.init(this);
            RingtoneUtils.start();

            VibrateUtil.openVirate(this);

            // Turns the call button into an answer button until it is tapped.
            mCallEnd = true;
            btnCall.setImageResource(R.drawable.btn_startcall);

            startTimer();
        }
    }

    private void joinChannel() {
        // The token is read from the app-id string resource. An empty or placeholder value is
        // replaced with null before joining.
        String accessToken = getString(R.string.agora_app_id);
        if (TextUtils.equals(accessToken, "") || TextUtils.equals(accessToken, "#YOUR ACCESS TOKEN#")) {
            accessToken = null;
        }
        startTime();

        txt_call.setText("挂断");
        // Passing uid 0 lets the SDK assign this user's id.
        mRtcEngine.joinChannel(accessToken, roomId, "Extra Optional Data", 0);
    }

    private void initializeAgoraEngine() {
        try {
            // An engine creation failure is rethrown with its stack trace, so the activity crashes
            // rather than running without an engine.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_COMMUNICATION);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }
//  通话计时开始
    private void startTime() {
        tvAudio.setVisibility(View.VISIBLE);
        timer.setVisibility(View.VISIBLE);
        // With the base reset to now, the elapsed time is about 0 ms, so hour is 0/1000/60 = 0.
        // The format becomes "00:%s", and the display reads 00:MM:SS.
        timer.setBase(SystemClock.elapsedRealtime());
        int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 60);
        timer.setFormat("0" + String.valueOf(hour) + ":%s");
        timer.start();
    }

    private void onRemoteUserLeft(int uid, int reason) {

    }

    private void onRemoteUserVoiceMuted(int uid, boolean muted) {

    }

    private void initShowDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(AudioCallActivity.this);
        builder.setTitle("温馨提醒");
        builder.setMessage("如需中途暂时退出音频通话,请点击挂断按钮!");
        builder.setPositiveButton("确定", (dlg, which) -> dlg.dismiss());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Clears the busy flag and stops the ring and vibration. It leaves the channel only if one was
     * joined, then destroys the engine and closes the screen. It is reached from the button, from
     * the remote-offline callback and from the auto-hangup timer.
     */
    private void endCall() {
        SPUtils.getInstance().put(Constant.isJoinVideo,false);
        VibrateUtil.closeVirate(AudioCallActivity.this);
        RingtoneUtils.stop();
        if (!mCallEnd) {
            leaveChannel();
        }
        RtcEngine.destroy();
        finish();
    }

    private void leaveChannel() {
        mRtcEngine.leaveChannel();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.audiocall;
    }

    private void initIntent() {
        Intent intent = getIntent();
        state = intent.getStringExtra(Constant.onMessageState);
        roomId = intent.getStringExtra(Constant.roomId);
        role = intent.getStringExtra(Constant.role);

        peerId = intent.getStringExtra(Constant.peerId);
    }

    @Override
    protected void onDestroy() {
        // Repeats the cleanup because the screen can also close without endCall, for example
        // through the system.
        super.onDestroy();

        timer.stop();
        // myTimer exists only when an incoming call armed the auto-hangup.
        if (myTimer != null) {
            myTimer.cancel();
        }
        SPUtils.getInstance().put(Constant.isJoinVideo,false);

        VibrateUtil.closeVirate(AudioCallActivity.this);
        RingtoneUtils.stop();
        // No engine yet while the microphone is still being asked for.
        if (!mCallEnd && mRtcEngine != null) {
            leaveChannel();
        }
        RtcEngine.destroy();
    }

    /**
     * Auto-hangup for an unanswered call: fires once after 1*60*1000 = 60000 ms on the Timer's own
     * thread; answering or closing the screen cancels it.
     */
    public void startTimer() {
        // A new Timer is created for each call of this method; onDestroy and answering cancel the
        // one held in myTimer.
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                    endCall();
                    // Marks the call as ended so that onDestroy will not try to leave the channel.
                    mCallEnd = true;

                    finish();

            }
        }, 1*60 * 1000);
    }
}

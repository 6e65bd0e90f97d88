/*
 * Singleton that sends call-control text to a peer and manages the "calling" loading dialog.
 * showDialog shows a dialog that an outside touch does not cancel and starts a one-minute timer
 * that dismisses it. dissmissDialog closes the dialog and cancels the timer; ChatManager calls it
 * when a reply arrives, and a failed send calls it too. InitiateVideo joins message, roomId and
 * type with commas, the layout ChatManager parses, and sends the text with the client taken from
 * MyApp's ChatManager.
 */
package com.free.readbook.agora.rtm;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.free.readbook.R;
import com.free.readbook.app.MyApp;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.UiUtils;
import com.evretec.common.view.dialog.DialogUtil;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:rtm消息工具类
 */

public class MessageUtils {
    private static MessageUtils single = new MessageUtils();
    private static final String TAG = MessageUtils.class.getName();
    /**
     * Only the latest dialog is kept, so a second showDialog replaces the reference.
     */
    private Dialog dialog;
    private Timer myTimer;

    private MessageUtils() {
    }

    public static MessageUtils getInstance() {
        return single;
    }

    /**
     * 呼叫dialog
     */
    public void showDialog(Activity activity) {
        dialog = DialogUtil.makeLoadingDialog(activity, "呼叫中...");
        dialog.setCanceledOnTouchOutside(false);
        // The timer starts before the dialog is shown and replaces any earlier timer.
        startTimer();
        dialog.show();
    }

    /**
     * 清除定时器
     */
    public void dissmissDialog() {
        // The timer is cancelled only when a dialog exists.
        if (dialog != null) {
            dialog.dismiss();
            if (myTimer != null) {
                myTimer.cancel();
            }
        }
    }

    public void startTimer() {
        // Cancelling first keeps at most one pending timeout.
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = new Timer();
        // The delay is 60,000 ms, one minute. The task runs on the Timer's background thread.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                dissmissDialog();
            }
        }, 1000 * 60);
    }

    /**
     * 发起视频
     *
     * @param peerId  peerId
     * @param message message
     */
    public void InitiateVideo(String peerId, String message, String roomId, String type) {
        RtmClient rtmClient = MyApp.the().getChatManager().getRtmClient();
        RtmMessage rtmMessage = rtmClient.createMessage();
        // For example, ("agreeVideo", "12", "1") gives "agreeVideo,12,1". A comma inside any field
        // would shift the fields the receiver parses.
        rtmMessage.setText(message + "," + roomId + "," + type);
        rtmClient.sendMessageToPeer(peerId, rtmMessage, new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "sendPeerMessageSuccess");
            }

            @Override
            public void onFailure(final ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();
                // On a send failure the dialog closes at once, and the toast is posted to the UI
                // thread.
                MessageUtils.getInstance().dissmissDialog();
                UiUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (errorCode) {
                            // Error codes 1, 2 and 3 show the peeroffline string. Other codes show
                            // nothing.
                            case 1:
                            case 2:
                                Log.d(TAG, "errorCode===" + errorCode);
                                ToastUtils.show(UiUtils.getContext().getString(R.string.peeroffline));
                                break;
                            case 3:
                                ToastUtils.show(UiUtils.getContext().getString(R.string.peeroffline));
                                break;
                            default:

                                break;
                        }
                    }
                });
            }
        });
    }
}

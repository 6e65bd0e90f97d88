/*
 * Owns the app's RTM client and turns peer text messages into video or audio call flows. init
 * creates the client with a listener that passes each connection change and message on to every
 * registered listener, then registers MyRtmClientListener through the ChatManager held by MyApp.
 * That listener works on the UI thread: it logs in again after state 5 and parses messages of the
 * form message,roomId,type. It either answers the peer through MessageUtils or calls videoStart on
 * the server and then opens VideoCallActivity or AudioCallActivity. The field type carries the
 * parsed type from the parser to those later network callbacks.
 */
package com.free.readbook.agora.rtm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.R;
import com.free.readbook.agora.rcm.AudioCallActivity;
import com.free.readbook.agora.rcm.VideoCallActivity;
import com.free.readbook.app.MyApp;
import com.evretec.common.bean.StartVideoBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.UiUtils;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Description:监听rtm状态   ChatManager.
 */

public class ChatManager {
    private static final String TAG = ChatManager.class.getSimpleName();
    /**
     * Stays null until init runs. getRtmClient and the re-login path both use it, so init must
     * come first.
     */
    private RtmClient mRtmClient;
    /**
     * Listeners are called in the order they were added. Adding the same one twice makes it
     * receive each event twice.
     */
    private List<RtmClientListener> mListenerList = new ArrayList<>();
    private Context mContext;
    /**
     * These server codes are compared with the message of a videoStart failure's cause. Each one
     * maps to a reply word that is sent back to the peer.
     */
    private static final String NOROOM = "7001";
    private static final String NOTIME = "7002";
    private static final String BEOVERDUE = "7003";
    private static final String ROOMCLOSE = "7004";
    /**
     * Holds the third field of the most recently parsed message. The videoStart callbacks read it
     * later, so a newer message that arrives before a callback changes the value that callback
     * sees.
     */
    private String type;

    public ChatManager(Context context) {
        mContext = context;
    }

    /***
     * init
     */
    public void init() {
        // The app ID comes from a string resource.
        String appID = mContext.getString(R.string.agora_app_id);
        try {
            // The SDK listener only forwards events. onTokenExpired is not passed on to the
            // registered listeners.
            mRtmClient = RtmClient.createInstance(mContext, appID, new RtmClientListener() {

                @Override
                public void onConnectionStateChanged(int state, int reason) {

                    for (RtmClientListener listener : mListenerList) {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                    for (RtmClientListener listener : mListenerList) {
                        listener.onMessageReceived(rtmMessage, peerId);
                    }
                }

                @Override
                public void onTokenExpired() {
                }

            });
            // The message-handling listener is added through the ChatManager held by MyApp rather
            // than through this instance's own list.
            MyApp.the().getChatManager().registerListener(new MyRtmClientListener());
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            // Any creation failure is rethrown unchecked with its stack trace. The caller stops
            // here instead of carrying on with a null client.
            throw new RuntimeException("NEED TO check rtm sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * 获取RTMClient
     *
     * @return RTMClient
     */
    public RtmClient getRtmClient() {
        return mRtmClient;
    }

    /***
     * 监听事件
     * @param listener RtmClientListener
     */
    public void registerListener(RtmClientListener listener) {
        // No duplicate check is made.
        mListenerList.add(listener);
    }

    /**
     * 注销
     *
     * @param listener listener.
     */
    public void unregisterListener(RtmClientListener listener) {
        // Removes the first equal entry. A listener that was never added leaves the list
        // unchanged.
        mListenerList.remove(listener);
    }

    /**
     * rtm监听
     */
    class MyRtmClientListener implements RtmClientListener {

        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            // The state is final so the Runnable posted to the UI thread can capture it.
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case 4:
                            Log.d(TAG, "链接成功！");
                            break;
                        // On state 5 the stored UserId is read as an int and sent to login as
                        // text, so a stored 42 logs in as "42".
                        case 5:
                            Log.d(TAG, "链接断开！");
                            int userId = SPUtils.getInstance().getInt("UserId");
                            if (!TextUtils.isEmpty(userId + "")) {
                                AgoraLogonUtils.getInstance().toLogin(mRtmClient, userId + "");
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessages, final String peerId) {
            //收到消息
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "接收到消息！peerId" + peerId);
                    Log.d(TAG, "接收到消息！message" + rtmMessages.getText());
                    // A message with no text ends handling here.
                    String text = rtmMessages.getText();
                    if (text == null) {
                        return;
                    }
                    // The limit of -1 keeps trailing empty fields. "agreeVideo,12," gives three
                    // parts with an empty type; the default split would give two parts, and the
                    // length check would then drop the message.
                    String[] split = text.split(",", -1);
                    if (split.length < 3) {
                        return;
                    }
                    String message = split[0];
                    String roomId = split[1];
                    // type is stored before the empty-message check, so even a discarded message
                    // overwrites it.
                    type = split[2];
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    // The next branches handle replies to this user's own call request. Each
                    // closes the calling dialog, and most show a toast.
                    if (message.equals("beOverdue")) {
                        MessageUtils.getInstance().dissmissDialog();
                        ToastUtils.show("抱歉，该预约已经过期了！");
                        return;
                    }

                    if (message.equals("roomClose")) {
                        MessageUtils.getInstance().dissmissDialog();

                        ToastUtils.show("抱歉，该视频通话已经结束了！");
                        return;
                    }
                    if (message.equals("refuseVideo")) {
                        MessageUtils.getInstance().dissmissDialog();
                        ToastUtils.show("抱歉，对方正忙！");
                        return;
                    }

                    // agreeVideo means the peer accepted. This side calls videoStart with "2" and
                    // opens the call screen.
                    if (message.equals("agreeVideo")) {
                        MessageUtils.getInstance().dissmissDialog();

                        initAgreeViode(roomId, peerId);
                        return;

                    }
                    if (message.equals("message")) {
                        MessageUtils.getInstance().dissmissDialog();
                        ToastUtils.show("抱歉，预约时间还没到！");
                        return;
                    }

                    // The six reply words checked above are the words this class sends back
                    // through InitiateVideo.
                    if (message.equals("noroom")) {
                        MessageUtils.getInstance().dissmissDialog();
                        ToastUtils.show("抱歉，连接失败！");
                        return;
                    }
                    // Any other first field is treated as an incoming call. If isJoinVideo is set,
                    // refuseVideo is sent back with the same room and type; otherwise this side
                    // asks the server to start the call.
                    boolean joinVideo = SPUtils.getInstance().getBoolean("isJoinVideo");
                    if (joinVideo) {
                        MessageUtils.getInstance().InitiateVideo(peerId, "refuseVideo", roomId, type);
                    } else {
                        //初始化用户加入视频通话
                        initUserJoinVideo(roomId, peerId);
                    }
                }
            });

        }

        @Override
        public void onTokenExpired() {
            Log.d(TAG, "token异常");
        }
    }

    /**
     * 用户加入视频通话
     */
    private void initUserJoinVideo(final String roomId, final String peerId) {
        // Receiving side: videoStart is called with "1", and RxUtils supplies result handling and
        // scheduling. On success the dialog closes and a call screen opens with role "1" and state
        // onMessageReceived. On failure a matching reply is sent to peerId.
        DsServiceApi.getInstance().videoStart(roomId, "1")
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<StartVideoBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The server code is read from the cause's message. With no cause the code
                        // is empty, no branch matches and nothing is sent back. For example, a
                        // cause message "7004" sends roomClose, and the peer's parser then shows
                        // that the call has ended.
                        String code = e.getCause() == null ? "" : String.valueOf(e.getCause().getMessage());
                        String message = e.getMessage();
                        if (code.equals(ROOMCLOSE)) {
                            MessageUtils.getInstance().InitiateVideo(peerId, "roomClose", roomId, type);
                        } else if (code.equals(BEOVERDUE)) {
                            MessageUtils.getInstance().InitiateVideo(peerId, "beOverdue", roomId, type);
                        } else if (code.equals(NOTIME)) {
                            MessageUtils.getInstance().InitiateVideo(peerId, "message", roomId, type);
                        } else if (code.equals(NOROOM)) {
                            MessageUtils.getInstance().InitiateVideo(peerId, "noroom", roomId, type);
                        }

                        Log.d(TAG, "message" + message);
                        Log.d(TAG, "code" + code);
                    }

                    @Override
                    public void onNext(StartVideoBean startVideoBean) {
                        MessageUtils.getInstance().dissmissDialog();
                        // Only type "1" opens VideoCallActivity. Any other value, including an
                        // empty one, opens AudioCallActivity.
                        if ("1".equals(type)) {
                            Intent intent = new Intent(mContext, VideoCallActivity.class);
                            intent.putExtra("onMessageState", "onMessageReceived");
                            // NEW_TASK lets startActivity work when mContext is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The room ID passed on comes from the server response, not from the
                            // message.
                            intent.putExtra("roomId", startVideoBean.getRoom_id());
                            intent.putExtra("peerId", peerId + "");
                            intent.putExtra("role", "1");
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, AudioCallActivity.class);
                            intent.putExtra("onMessageState", "onMessageReceived");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("roomId", startVideoBean.getRoom_id());
                            intent.putExtra("peerId", peerId + "");
                            intent.putExtra("role", "1");
                            mContext.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 初始化同意视频
     */
    private void initAgreeViode(final String roomId, final String peerId) {
        // Calling side after agreeVideo: videoStart is called with "2". A failure is only logged,
        // so no screen and no toast appear. Screens open with state onMessageSend.
        DsServiceApi.getInstance().videoStart(roomId, "2")
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<StartVideoBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "message" + e.getMessage());
                    }

                    @Override
                    public void onNext(StartVideoBean startVideoBean) {
                        MessageUtils.getInstance().dissmissDialog();
                        if ("1".equals(type)) {
                            Intent intent = new Intent(mContext, VideoCallActivity.class);
                            intent.putExtra("onMessageState", "onMessageSend");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("roomId", startVideoBean.getRoom_id());
                            intent.putExtra("peerId", peerId + "");
                            // This side uses role "2" for video, while the receiving side uses
                            // "1".
                            intent.putExtra("role", "2");
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, AudioCallActivity.class);
                            intent.putExtra("onMessageState", "onMessageSend");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("roomId", startVideoBean.getRoom_id());
                            intent.putExtra("peerId", peerId + "");
                            intent.putExtra("role", "1");
                            mContext.startActivity(intent);
                        }
                    }
                });
    }

}

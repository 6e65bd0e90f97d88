/*
 * Singleton that logs a given RTM client in and out for a user ID. Login passes a null token and
 * only writes the outcome to the log, so callers are never told whether it failed. ChatManager
 * calls toLogin again after a disconnect.
 */
package com.free.readbook.agora.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

/**
 * Description:rtm登录
 */

public class AgoraLogonUtils {
    private static final String TAG = AgoraLogonUtils.class.getName();
    private static AgoraLogonUtils single = new AgoraLogonUtils();

    private AgoraLogonUtils() {
    }

    public static AgoraLogonUtils getInstance() {
        return single;
    }

    /**
     * @param mRtmClient rtmClient
     * @param userId     用户ID
     */
    public void toLogin(RtmClient mRtmClient, String userId) {
        // The call returns at once. Success, or the failure's error code, arrives later on this
        // callback.
        mRtmClient.login(null, userId, new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAG, "login success");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.i(TAG, "login failed: " + errorInfo.getErrorCode());
            }
        });
    }

    /**
     * 退出登录
     *
     * @param mRtmClient rtmCliet
     */
    public void outLogon(RtmClient mRtmClient) {
        // No callback is passed, so the logout result is not observed.
        mRtmClient.logout(null);
    }
}

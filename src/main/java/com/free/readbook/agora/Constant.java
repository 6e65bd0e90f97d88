/*
 * Shared string keys and values for the call screens. In the shown code, onMessageState, roomId,
 * role and peerId name the intent extras, and isJoinVideo is the shared-preferences flag for an
 * active call. agreeVideo and Server are the values sent to the peer when a call is answered.
 */
package com.free.readbook.agora;

public class Constant {

    //邀请接听视频通话
    public static final String InitiatorVideo = "InitiatorVideo";

    //接听视频通话
    public static final String agreeVideo = "agreeVideo";

    //拒绝接听视频通话
    public static final String refuseVideo = "refuseVideo";

    //确认加入房间
    public static final String isJoinVideo = "isJoinVideo";


    public static final String onMessageSend = "onMessageSend";

    public static final String onMessageReceived = "onMessageReceived";

    public static final String onMessageState = "onMessageState";

    public static final String noroom = "noroom";

    public static final String beOverdue = "beOverdue";

    public static final String message = "message";

    public static final String roomId = "roomId";

    public static final String role = "role";

    public static final String peerId = "peerId";


    //房间关闭
    public static final String roomClose = "roomClose";


    /**
     * The role codes "1" and "2". AudioCallActivity sends only Server, as the last argument of
     * InitiateVideo when it answers.
     */
    public static final String User = "1";

    public static final String Server = "2";

}

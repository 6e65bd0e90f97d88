/*
 * Posts a BusInfo carrying the given type on the default EventBus, so subscribers can tell events
 * apart by type.
 */
package com.free.readbook.utils;

import com.evretec.common.base.BusInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Eventbus 发送消息
 */
public class EventUtil {


    public static void sendCloseEvent(int type){
        BusInfo busInfo = new BusInfo();
        busInfo.type = type;
        EventBus.getDefault().post(busInfo);
    }
}

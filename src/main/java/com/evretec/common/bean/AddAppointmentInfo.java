package com.evretec.common.bean;

public class AddAppointmentInfo { //添加预约信息

    /**
     * msg : 添加预约成功。
     * appointment_id : 1
     */

    public String data;
}

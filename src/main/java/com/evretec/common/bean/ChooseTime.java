package com.evretec.common.bean;

public class ChooseTime {

    /**
     * code : 100
     * msg : 学车时间选择成功。
     * time : 1589425826.5119
     * data : 220
     */

    public int data;
}

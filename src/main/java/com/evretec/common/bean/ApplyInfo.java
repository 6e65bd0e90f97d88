package com.evretec.common.bean;

public class ApplyInfo {  //报名提交之后需要的信息

    /**
     * code : 100
     * msg : 成功
     * time : 1589425826.5119
     * data : {"apply_id":1,"user_id":13}
     */
}

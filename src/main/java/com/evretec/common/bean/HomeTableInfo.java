/*
 * Wraps code, msg and time around a list of DataBean categories whose fields match CommonInfo's
 * FloorBean.CategoryBean.
 */
package com.evretec.common.bean;

import java.util.List;

public class HomeTableInfo {

    public int code;
    public String msg;
    public String time;
    public List<DataBean> data;

    public static class DataBean {

        public int category_id;
        public String category_name;
        public String intro;
        public int created_time;
        public int creater;
    }
}

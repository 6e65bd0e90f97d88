/*
 * One day's slots. Only ListBean is Serializable, so slot lists can go into a Bundle but the day
 * wrapper cannot.
 */
package com.evretec.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 某一天的可预约时段：type为日期（yyyy-MM-dd），list为当天的时段
 */
public class OrderTimeBean {

    private String type;
    /**
     * Declared as ArrayList, which is Serializable, where List is not.
     */
    private ArrayList<ListBean> list;

    public String getType() {
        return type;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * 一个时段（通过Bundle传递，需可序列化）：time如"09:00-10:00"，is_used 0可预约 1已被预约
     */
    public static class ListBean implements Serializable {

        private String time;
        private int is_used;

        public String getTime() {
            return time;
        }

        public int getIs_used() {
            return is_used;
        }
    }
}

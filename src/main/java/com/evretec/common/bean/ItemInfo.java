/*
 * Wraps code, msg and time around a paged Data object whose data list holds DetailsInfo items.
 */
package com.evretec.common.bean;

import java.util.List;

public class ItemInfo {

    public int code;
    public String msg;
    public Data data;
    public String time;

    public static class Data {

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DetailsInfo> data;

    }
}

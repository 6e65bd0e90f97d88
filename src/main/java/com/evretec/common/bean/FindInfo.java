/*
 * Combines a paged ListBean, with its counters and DataBean entries, and a banner list. BannerBean
 * repeats the fields of CommonInfo.Data.BannerBean but is a separate type, so values move between
 * them only by copying each field.
 */
package com.evretec.common.bean;

import java.util.List;

public class FindInfo {

    public ListBean list;
    public List<BannerBean> banner;

    public static class ListBean {

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBean> data;

        public static class DataBean {

            public int id;
            public String image;
            public String title;
            public String content;
            public int hits;
            public int top;
        }
    }

    public static class BannerBean {

        public int banner_id;
        public String logo_url;
        public String banner_titile;
        public String banner_content;
        public int location;
        public int show_sort;
        public int is_showphone;
        public int creater;
        public int create_time;
    }
}

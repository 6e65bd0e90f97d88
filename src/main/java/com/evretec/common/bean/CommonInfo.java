/*
 * Nests a Data object under code, msg and time, where Data gathers recommend and free sections, a
 * floor list and a banner list. Three of these section types pair a category with a list of
 * DetailsInfo, the item type that FreeInfo and ItemInfo also use.
 */
package com.evretec.common.bean;

import java.util.List;

public class CommonInfo {

    public int code;
    public String msg;
    public Data data;
    public String time;

    public static class Data {

        public RecommendBean recommend;
        public FreeBean free;
        public List<FloorBean> floor;
        public List<BannerBean> banner;

        public static class RecommendBean {

            public CategoryBean category;
            public List<DetailsInfo> data;

            public static class CategoryBean {

                public String name;
                public String intro;
            }

        }

        /**
         * Has the same two fields as RecommendBean, yet its CategoryBean is a distinct nested
         * class, so a RecommendBean.CategoryBean cannot be assigned here.
         */
        public static class FreeBean {

            public CategoryBean category;
            public List<DetailsInfo> data;

            public static class CategoryBean {

                public String name;
                public String intro;
            }
        }

        public static class FloorBean {

            public CategoryBean category;
            public List<DetailsInfo> data;

            /**
             * Unlike the other two CategoryBean types, this one has int id and counter fields and
             * uses category_name rather than name.
             */
            public static class CategoryBean {

                public int category_id;
                public String category_name;
                public String intro;
                public int created_time;
                public int creater;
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
}

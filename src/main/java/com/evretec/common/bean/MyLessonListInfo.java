/*
 * Three levels: data holds items, and each item may hold an info with a lecture's title, times,
 * address, lecturer and fee. Readers check data and then info for null.
 */
package com.evretec.common.bean;

import java.util.List;

/**
 * 我的讲座列表
 */
public class MyLessonListInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 讲座信息，可能为空
         */
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String title;
            /**
             * 开始/结束时间，单位秒
             */
            private long course_time;
            /**
             * Uses the same unit as course_time, so end_time - course_time gives the length in
             * seconds, for example 5400 for 90 minutes.
             */
            private long end_time;
            private String course_address;
            private String lecturer;
            /**
             * The fee is kept as text. No number conversion happens here.
             */
            private String course_fee;

            public String getTitle() {
                return title;
            }

            public long getCourse_time() {
                return course_time;
            }

            public long getEnd_time() {
                return end_time;
            }

            public String getCourse_address() {
                return course_address;
            }

            public String getLecturer() {
                return lecturer;
            }

            public String getCourse_fee() {
                return course_fee;
            }
        }
    }
}

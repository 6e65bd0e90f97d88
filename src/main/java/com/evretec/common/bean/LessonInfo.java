/*
 * Paged listing of course DataBean entries whose fee and text fields are Strings and whose counts
 * are ints.
 */
package com.evretec.common.bean;

import java.util.List;

public class LessonInfo {

    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int course_id;
        public String lecturer;
        public String title;
        public String course_fee;
        public String course_introduce;
        public int amount;
        public int join_amount;
        /**
         * course_time and end_time are longs while create_time is an int, so only the first two
         * hold values above 2147483647.
         */
        public long course_time;
        public long end_time;
        public String phone;
        public String contacts;
        public int creater;
        public int create_time;
        public String lecturer_introduce;
        public String course_address;

    }
}

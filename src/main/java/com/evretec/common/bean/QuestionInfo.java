/*
 * Wraps a list of question items in a code, msg and time envelope; each item owns its own option
 * list, and boolean fields missing from the JSON stay false after Gson parsing.
 */
package com.evretec.common.bean;

import java.util.List;

public class QuestionInfo {

    public int code;
    public String msg;
    public String time;

    public List<DataBean> data;

    public static class DataBean {
        public int subject_id;
        public int resource_id;
        public String subject_content;
        public int subject_type;
        public int creater;
        public String create_time;

        public List<OptionsBean> options;

        public String answers; //问题答案
        public int score; //分数
        public boolean hasFinished; //是否答题结束

        public static class OptionsBean {
            public int option_id;
            public int subject_id;
            public String option_content;
            public int creater;
            public String create_time;
            public boolean isChoosed; //是否选择
        }
    }


}

/*
 * Paged listing of DataBean entries, each linking user_id and p_user_id with a nested UserBean;
 * the counters and list are public and stored as given, with no checks.
 */
package com.evretec.common.bean;

import java.util.List;

public class InviteInfo {

    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int user_id;
        public int p_user_id;
        public int create_time;
        public int id;
        public UserBean user;

        public static class UserBean {

            public int user_id;
            public String register_name;
            public String pwd;
            public int age;
            public String gender;
            public String mobile;
            public String address;
            /**
             * register_time is a long here but an int in the other user types, so values above
             * 2147483647 fit only in this one.
             */
            public long register_time;
            public String score;
            public int due_time;
            public String invite_code;
            public String head_img;
            /**
             * Declared as Object rather than String, so the value's runtime type must be checked
             * before it is used as text.
             */
            public Object introduce;
            public int create_time;
            public int update_time;
            public int is_tutor_online;
            public int is_tutor_underline;
            public int is_consultation;
            public int is_recommend_tutor;
            public int is_vip;
            public int last_recharge_time;
            public int bb_age;
            public int bb_gender;
            public String province;
            public String city;
            /**
             * These four fields are Object, while MeInfo declares them as String, so a caller must
             * check each value's runtime type before treating it as text; null passes through
             * unchanged.
             */
            public Object aptitudes;
            public Object ability;
            public Object time_slot;
            public Object consult_address;
        }
    }
}

/*
 * Models a page of entries with paging counters, each carrying the serving user's profile under
 * serve and a room record under roomid. Its layout mirrors UserCoach, but with consult and
 * consulter field names, an extra create_time, and creator where UserCoach has creater.
 */
package com.evretec.common.bean;

import java.util.List;

public class UserConsult {

    public int current_page;
    public int last_page;
    public int per_page;
    public int total;

    public List<DataBean> data;

    public static class DataBean {
        public int consult_id;
        public int order_id;
        public int creator;
        public int create_time;
        public int consult_type;
        public int consulter_id;
        /**
         * This is a long, while the end_time beside it is an int.
         */
        public long subscribe_time;
        public int end_time;
        public int is_pay;
        public String consult_fee;
        public int payment_type;
        public String consult_duration;
        public int user_id;

        public ServeBean serve;

        public Roomid roomid;

        /**
         * A field-for-field copy of UserCoach.DataBean.ServeBean, yet a distinct type, so values
         * cannot be assigned across the two.
         */
        public static class ServeBean {
            public int user_id;
            public String mobile;
            public String pwd;
            public String invite_code;
            public String register_name;
            public int register_time;
            public int create_time;
            public int due_time;
            public int last_recharge_time;
            public int update_time;
            public String address;
            public String city;
            public String province;
            public String consult_address;
            public int age;
            public String gender;
            public String score;
            public String ability;
            public String head_img;
            public String aptitudes;
            public String introduce;
            public int bb_gender;
            public int bb_age;
            public int is_vip;
            public int is_consultation;
            public int is_recommend_tutor;
            public int is_tutor_online;
            public String time_slot;
            public int is_tutor_underline;
        }

        /**
         * Unlike the other beans, this keeps private fields behind getters and setters and stores
         * both ids as strings, so Gson accepts quoted or bare numbers here.
         */
        public static class Roomid {
            private String room_id;
            private String id;

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}

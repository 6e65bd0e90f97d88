/*
 * Describes a paged listing: four int counters plus a data list of DataBean entries, each with
 * optional UserBean and RoomidBean objects. All fields are public and there are no methods, so
 * values are read and written directly.
 */
package com.evretec.common.bean;

import java.util.List;

public class CoachNoUser {

    /**
     * The four counters are stored as given; nothing here checks that current_page stays within
     * last_page or that data holds per_page items.
     */
    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int tutor_id;
        public int counselor_id;
        public int user_id;
        public long subscribe_time;
        public int consult_type;
        public int tutor_type;
        public String tutor_fee;
        public String tutor_duration;
        public int is_pay;
        public int creater;
        public int order_id;
        public int end_time;
        public int payment_type;
        public UserBean user;
        public RoomidBean roomid;

        public static class UserBean {

            public int user_id;
            public String register_name;
            public String pwd;
            public int age;
            public String gender;
            public String mobile;
            public String address;
            public int register_time;
            public String score;
            public int last_recharge_time;
            public int due_time;
            public String invite_code;
            public String head_img;
            /**
             * Declared as Object, so it holds whatever is assigned, and a caller must check its
             * runtime type before treating it as text.
             */
            public Object introduce;
            public int create_time;
            public int update_time;
            public int is_tutor_online;
            public int is_tutor_underline;
            public int is_consultation;
            public int is_recommend_tutor;
            public int is_vip;
            public int bb_age;
            /**
             * bb_gender is a String here but an int in the other user types of this package, so
             * comparisons across them need a conversion.
             */
            public String bb_gender;
            public String province;
            public String city;
            public String aptitudes;
            public String ability;
            public String time_slot;
            public String consult_address;
        }

        public static class RoomidBean {

            public int id;
            public int room_id;
        }
    }
}

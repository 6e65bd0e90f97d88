/*
 * Groups an int flag with a list of AppointmentBean entries, each linking role and user ids to a
 * nested UserBean; all fields are public and there are no methods.
 */
package com.evretec.common.bean;

import java.util.List;

public class CoachUserInfo {

    public int iscoaches;
    public List<AppointmentBean> appointment;

    public static class AppointmentBean {

        public int user_id;
        public int role_id;
        public int creater;
        public int user_role_id;
        /**
         * create_time is a String here, while ConsultUserInfo's AppointmentBean stores it as a
         * long, so the two cannot share parsing code unchanged.
         */
        public String create_time;
        public UserBean user;

        public static class UserBean {

            public int user_id;
            public String register_name;
            public String pwd;
            public int age;
            public String gender;
            public String mobile;
            public String address;
            public int register_time;
            /**
             * score is an int here, unlike the String score in every other user type in this
             * package.
             */
            public int score;
            public int due_time;
            public String invite_code;
            public String head_img;
            public String introduce;
            public int create_time;
            /**
             * Declared as Object, so its runtime type must be checked before use, and it stays
             * null unless assigned.
             */
            public Object delete_time;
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
            public String aptitudes;
            public String ability;
            public String time_slot;
            /**
             * chooseTime is a camelCase long that nothing in this class assigns, so it reads 0
             * until some caller sets it.
             */
            public long chooseTime;
        }
    }
}

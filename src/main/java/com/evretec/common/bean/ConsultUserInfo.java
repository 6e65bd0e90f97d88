/*
 * Holds a list of AppointmentBean entries, each pairing role and user ids with a nested UserBean;
 * all fields are public and no method reads or changes them.
 */
package com.evretec.common.bean;

import java.util.List;

public class ConsultUserInfo {

    public List<AppointmentBean> appointment;

    public static class AppointmentBean {

        public int user_id;
        public int role_id;
        public int creater;
        public int user_role_id;
        /**
         * A long here, whereas CoachUserInfo's otherwise similar AppointmentBean keeps create_time
         * as a String.
         */
        public long create_time;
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
            public String score;
            public int last_recharge_time;
            public int due_time;
            public String invite_code;
            public String head_img;
            public String introduce;
            public int create_time;
            public int update_time;
            public int is_tutor_online;
            public int is_tutor_underline;
            public int is_consultation;
            /**
             * Carries is_consultation_online, which CoachUserInfo's UserBean lacks; it reads 0
             * when never assigned.
             */
            public int is_consultation_online;
            public int is_recommend_tutor;
            public int is_vip;
            public int bb_age;
            public int bb_gender;
            public String province;
            public String city;
            public String aptitudes;
            public String ability;
            public String time_slot;
            public String consult_address;
            /**
             * chooseTime is a long with no counterpart in CoachInfo's user types, and nothing in
             * this class assigns it.
             */
            public long chooseTime;
        }
    }
}

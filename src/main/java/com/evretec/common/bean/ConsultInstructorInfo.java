/*
 * Nested holder. introduce reuses CoachInfo's profile type. Each CoachesBean joins a booking time
 * with the booking user's profile, a service address and a room object. Most fields are public, so
 * code may read them directly or through getters.
 */
package com.evretec.common.bean;

import java.util.List;

/**
 * 咨询师端：本人资料introduce和预约本人的用户列表coaches（CoachInfo的咨询师版本）
 */
public class ConsultInstructorInfo {

    private CoachInfo.IntroduceBean introduce;
    public List<CoachesBean> coaches;

    public CoachInfo.IntroduceBean getIntroduce() {
        return introduce;
    }

    public List<CoachesBean> getCoaches() {
        return coaches;
    }

    public static class CoachesBean {

        /**
         * 预约用户的id（通话对象）
         */
        public int user_id;
        /**
         * 预约时间，单位秒
         */
        public long subscribe_time;
        public UserBean user;
        /**
         * serveaddress has no getter and is read through the public field. Its consult_address is
         * separate from the one in UserBean.
         */
        public AddressDataBean serveaddress;
        public RoomidBean roomid;

        public int getUser_id() {
            return user_id;
        }

        public long getSubscribe_time() {
            // The value is in seconds, so multiply by 1000 before passing it to millisecond APIs
            // such as Date.
            return subscribe_time;
        }

        public UserBean getUser() {
            return user;
        }

        public RoomidBean getRoomid() {
            return roomid;
        }

        public static class UserBean {

            public String head_img;
            public String register_name;
            public String gender;
            /**
             * Text as the rows compare it ("0" boy); the server sends a number, which Gson reads as text.
             */
            public String bb_gender;
            public int bb_age;
            public String consult_address;
            public String mobile;

            public String getHead_img() {
                return head_img;
            }

            public String getRegister_name() {
                return register_name;
            }

            public String getGender() {
                return gender;
            }

            public int getBb_gender() {
                // Turns the text back into an int. null gives 0 and "1" gives 1. Text that isn't a
                // whole number makes parseInt throw NumberFormatException.
                return bb_gender == null ? 0 : Integer.parseInt(bb_gender);
            }

            public int getBb_age() {
                return bb_age;
            }
        }

        public static class AddressDataBean {

            public String consult_address;
        }

        public static class RoomidBean {

            private int room_id;

            public int getRoom_id() {
                return room_id;
            }
        }
    }
}

/*
 * Holds one nested result made of an IntroduceBean, a list of CoachesBean entries and an int flag,
 * all read and written through plain getters and setters. Each CoachesBean carries its own
 * UserBean and RoomidBean, so the data forms a tree three levels deep under this class. No method
 * computes, checks or converts anything: each setter stores the value it is given and each getter
 * returns it. Whatever fills the object therefore decides every value and which parts stay null.
 */
package com.evretec.common.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one builds an instance with iscoaches at
 * 0 and both object fields null until the setters run. Without equals or hashCode overrides here
 * or in the nested classes, two objects with identical fields are still unequal.
 */
public class CoachInfo {

    /**
     * Kept as a raw int with no check, so any int passed to setIscoaches is returned unchanged by
     * getIscoaches.
     */
    private int iscoaches;
    private IntroduceBean introduce;
    /**
     * Holds whatever list reference setCoaches receives; the class neither copies nor wraps it, so
     * later changes made through that reference show up here too.
     */
    private List<CoachesBean> coaches;

    /**
     * Returns 0 until setIscoaches is called, and because the field is a primitive, that default
     * cannot be told apart from a stored 0.
     */
    public int getIscoaches() {
        return iscoaches;
    }

    public void setIscoaches(int iscoaches) {
        this.iscoaches = iscoaches;
    }


    /**
     * Returns the same IntroduceBean instance that was set, or null if none was, so callers must
     * check before reading its fields.
     */
    public IntroduceBean getIntroduce() {
        return introduce;
    }

    public void setIntroduce(IntroduceBean introduce) {
        this.introduce = introduce;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes what this object reports. It is null until setCoaches is called.
     */
    public List<CoachesBean> getCoaches() {
        return coaches;
    }

    /**
     * Neither null nor an empty list is rejected; the two differ only in what later callers test
     * for. Since CoachesBean has no equals override, a list's contains or remove finds only the
     * very same instance.
     */
    public void setCoaches(List<CoachesBean> coaches) {
        this.coaches = coaches;
    }

    /**
     * Flat profile record with the same accessor pattern as its parent; every field is private and
     * is reached only through its matching getter and setter, whose names keep the underscore,
     * e.g. user_id through getUser_id and setUser_id.
     */
    public static class IntroduceBean {

        private int user_id;
        private String register_name;
        private String pwd;
        private int age;
        private String gender;
        private String mobile;
        private String address;
        /**
         * register_time and the other *_time fields here are plain int, so each holds at most
         * 2147483647, and no range check is made when they are set.
         */
        private int register_time;
        /**
         * score is text, not a number, so any arithmetic on it needs an explicit parse by the
         * caller; a null or non-numeric value would fail at that step rather than here.
         */
        private String score;
        private int last_recharge_time;
        private int due_time;
        private String invite_code;
        private String head_img;
        private String introduce;
        private int create_time;
        private int update_time;
        private int delete_time;
        /**
         * The is_ fields are ints rather than booleans, and nothing limits them to 0 and 1, so any
         * int stored is read back as is.
         */
        private int is_tutor_online;
        private int is_tutor_underline;
        private int is_consultation;
        private int is_recommend_tutor;
        private int is_vip;
        private int bb_age;
        private int bb_gender;
        private String province;
        private String city;
        private String aptitudes;
        private String ability;
        private String time_slot;
        private String consult_address;
        /**
         * Present here and in ConsultUserInfo's UserBean but absent from CoachesBean.UserBean, so
         * copying from this type into that one drops it.
         */
        private int is_consultation_online;

        /**
         * Returns 0 when never set, the same as an explicit 0, because the field is a primitive
         * int.
         */
        public int getIs_consultation_online() {
            return is_consultation_online;
        }

        public void setIs_consultation_online(int is_consultation_online) {
            this.is_consultation_online = is_consultation_online;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getRegister_name() {
            return register_name;
        }

        public void setRegister_name(String register_name) {
            this.register_name = register_name;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getRegister_time() {
            return register_time;
        }

        public void setRegister_time(int register_time) {
            this.register_time = register_time;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getLast_recharge_time() {
            return last_recharge_time;
        }

        public void setLast_recharge_time(int last_recharge_time) {
            this.last_recharge_time = last_recharge_time;
        }

        public int getDue_time() {
            return due_time;
        }

        public void setDue_time(int due_time) {
            this.due_time = due_time;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        /**
         * Shares its name with the outer CoachInfo.introduce field, but that one is an
         * IntroduceBean and this one is a String inside it; the two are unrelated values.
         */
        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        /**
         * Only IntroduceBean among the CoachInfo types has delete_time; CoachesBean.UserBean has
         * no such field or accessor.
         */
        public int getDelete_time() {
            return delete_time;
        }

        public void setDelete_time(int delete_time) {
            this.delete_time = delete_time;
        }

        public int getIs_tutor_online() {
            return is_tutor_online;
        }

        public void setIs_tutor_online(int is_tutor_online) {
            this.is_tutor_online = is_tutor_online;
        }

        public int getIs_tutor_underline() {
            return is_tutor_underline;
        }

        public void setIs_tutor_underline(int is_tutor_underline) {
            this.is_tutor_underline = is_tutor_underline;
        }

        public int getIs_consultation() {
            return is_consultation;
        }

        public void setIs_consultation(int is_consultation) {
            this.is_consultation = is_consultation;
        }

        public int getIs_recommend_tutor() {
            return is_recommend_tutor;
        }

        public void setIs_recommend_tutor(int is_recommend_tutor) {
            this.is_recommend_tutor = is_recommend_tutor;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        /**
         * bb_age and bb_gender are ints here while gender is a String. In CoachNoUser's UserBean,
         * bb_gender is a String, so moving values between those types needs a conversion.
         */
        public int getBb_age() {
            return bb_age;
        }

        public void setBb_age(int bb_age) {
            this.bb_age = bb_age;
        }

        public int getBb_gender() {
            return bb_gender;
        }

        public void setBb_gender(int bb_gender) {
            this.bb_gender = bb_gender;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAptitudes() {
            return aptitudes;
        }

        public void setAptitudes(String aptitudes) {
            this.aptitudes = aptitudes;
        }

        public String getAbility() {
            return ability;
        }

        public void setAbility(String ability) {
            this.ability = ability;
        }

        public String getTime_slot() {
            return time_slot;
        }

        public void setTime_slot(String time_slot) {
            this.time_slot = time_slot;
        }

        public String getConsult_address() {
            return consult_address;
        }

        public void setConsult_address(String consult_address) {
            this.consult_address = consult_address;
        }
    }

    /**
     * One entry of the coaches list, holding ids such as tutor_id, counselor_id, user_id and
     * order_id, a few int and String values, and two nested objects, user and roomid. Either
     * nested object stays null if it is never set.
     */
    public static class CoachesBean {

        private int tutor_id;
        private int counselor_id;
        /**
         * This user_id sits beside the nested user object, which has its own user_id; nothing
         * keeps the two equal, so code reading one should not assume the other matches.
         */
        private int user_id;
        /**
         * subscribe_time and end_time are int here, while CoachNoUser.DataBean stores
         * subscribe_time as a long; a value above 2147483647 fits there but not here.
         */
        private int subscribe_time;
        private int tutor_type;
        /**
         * tutor_fee and tutor_duration are Strings, so any numeric use needs parsing by the
         * caller; a null stored here comes back as null from getTutor_fee or getTutor_duration.
         */
        private String tutor_fee;
        private String tutor_duration;
        private int is_pay;
        private int creater;
        private int order_id;
        private int end_time;
        private int payment_type;
        private UserBean user;
        private RoomidBean roomid;

        public int getTutor_id() {
            return tutor_id;
        }

        public void setTutor_id(int tutor_id) {
            this.tutor_id = tutor_id;
        }

        public int getCounselor_id() {
            return counselor_id;
        }

        public void setCounselor_id(int counselor_id) {
            this.counselor_id = counselor_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getSubscribe_time() {
            return subscribe_time;
        }

        public void setSubscribe_time(int subscribe_time) {
            this.subscribe_time = subscribe_time;
        }

        public int getTutor_type() {
            return tutor_type;
        }

        public void setTutor_type(int tutor_type) {
            this.tutor_type = tutor_type;
        }

        public String getTutor_fee() {
            return tutor_fee;
        }

        public void setTutor_fee(String tutor_fee) {
            this.tutor_fee = tutor_fee;
        }

        public String getTutor_duration() {
            return tutor_duration;
        }

        public void setTutor_duration(String tutor_duration) {
            this.tutor_duration = tutor_duration;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public int getCreater() {
            return creater;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getPayment_type() {
            return payment_type;
        }

        public void setPayment_type(int payment_type) {
            this.payment_type = payment_type;
        }

        /**
         * Returns the nested UserBean, or null when none was set; in that case a chained call such
         * as getUser().getUser_id() throws NullPointerException.
         */
        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Follows the same null rule as getUser: the result is null until setRoomid stores an
         * instance.
         */
        public RoomidBean getRoomid() {
            return roomid;
        }

        public void setRoomid(RoomidBean roomid) {
            this.roomid = roomid;
        }

        /**
         * Has the same fields as IntroduceBean minus delete_time and is_consultation_online, with
         * otherwise identical accessor names. It is a separate type, so an IntroduceBean cannot be
         * passed where a UserBean is expected.
         */
        public static class UserBean {

            private int user_id;
            private String register_name;
            private String pwd;
            private int age;
            private String gender;
            private String mobile;
            private String address;
            private int register_time;
            private String score;
            private int last_recharge_time;
            private int due_time;
            private String invite_code;
            private String head_img;
            private String introduce;
            private int create_time;
            private int update_time;
            private int is_tutor_online;
            private int is_tutor_underline;
            private int is_consultation;
            private int is_recommend_tutor;
            private int is_vip;
            private int bb_age;
            private int bb_gender;
            private String province;
            private String city;
            private String aptitudes;
            private String ability;
            private String time_slot;
            private String consult_address;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getRegister_name() {
                return register_name;
            }

            public void setRegister_name(String register_name) {
                this.register_name = register_name;
            }

            public String getPwd() {
                return pwd;
            }

            public void setPwd(String pwd) {
                this.pwd = pwd;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getRegister_time() {
                return register_time;
            }

            public void setRegister_time(int register_time) {
                this.register_time = register_time;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public int getLast_recharge_time() {
                return last_recharge_time;
            }

            public void setLast_recharge_time(int last_recharge_time) {
                this.last_recharge_time = last_recharge_time;
            }

            public int getDue_time() {
                return due_time;
            }

            public void setDue_time(int due_time) {
                this.due_time = due_time;
            }

            public String getInvite_code() {
                return invite_code;
            }

            public void setInvite_code(String invite_code) {
                this.invite_code = invite_code;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            /**
             * introduce is a String here, while CoachNoUser's UserBean declares it as Object, so
             * logic shared between the two must handle the wider type there.
             */
            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public int getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }

            public int getIs_tutor_online() {
                return is_tutor_online;
            }

            public void setIs_tutor_online(int is_tutor_online) {
                this.is_tutor_online = is_tutor_online;
            }

            public int getIs_tutor_underline() {
                return is_tutor_underline;
            }

            public void setIs_tutor_underline(int is_tutor_underline) {
                this.is_tutor_underline = is_tutor_underline;
            }

            public int getIs_consultation() {
                return is_consultation;
            }

            public void setIs_consultation(int is_consultation) {
                this.is_consultation = is_consultation;
            }

            public int getIs_recommend_tutor() {
                return is_recommend_tutor;
            }

            public void setIs_recommend_tutor(int is_recommend_tutor) {
                this.is_recommend_tutor = is_recommend_tutor;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(int is_vip) {
                this.is_vip = is_vip;
            }

            public int getBb_age() {
                return bb_age;
            }

            public void setBb_age(int bb_age) {
                this.bb_age = bb_age;
            }

            /**
             * bb_gender is an int in this class while gender just above is a String, so the two
             * cannot be compared without a conversion.
             */
            public int getBb_gender() {
                return bb_gender;
            }

            public void setBb_gender(int bb_gender) {
                this.bb_gender = bb_gender;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getAptitudes() {
                return aptitudes;
            }

            public void setAptitudes(String aptitudes) {
                this.aptitudes = aptitudes;
            }

            public String getAbility() {
                return ability;
            }

            public void setAbility(String ability) {
                this.ability = ability;
            }

            public String getTime_slot() {
                return time_slot;
            }

            public void setTime_slot(String time_slot) {
                this.time_slot = time_slot;
            }

            public String getConsult_address() {
                return consult_address;
            }

            public void setConsult_address(String consult_address) {
                this.consult_address = consult_address;
            }
        }

        /**
         * Holds only two ints, id and room_id. Both start at 0, and the class does not tie one to
         * the other.
         */
        public static class RoomidBean {

            private int id;
            private int room_id;

            public int getRoom_id() {
                return room_id;
            }

            public void setRoom_id(int room_id) {
                this.room_id = room_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}

/*
 * Holds one payment order record plus an optional nested detail block for the item paid for; every
 * field is public and, under Gson, takes its value from the JSON key of the same name.
 */
package com.evretec.common.bean;

public class PayInfo {

    public int id;
    public String order_number;
    public int user_id;
    public int type;
    public int num;
    public String money;
    public int create_time;
    public int pay_time;
    public int state;
    /**
     * Typed Object, so Gson fills it with whatever JSON type arrives, for example a Double for a
     * number.
     */
    public Object delete_time;
    public Object update_time;
    public int online;
    public String paymoney;
    public long subscribe_time;
    public Object consult_duration;
    public String tutor_duration;
    public String userscore; //用户总积分
    public int score;  //购买需要积分
    public String snapshoot;
    public int room_id;

    public DetailBean detail;


    public static class DetailBean {
        public String title;
        public long course_time;
        public String counselor_name;

        public String counselor_id;//导师或者咨询师id
        public String tutor_address;//线下导师地址
        public String lecturer;//讲师姓名
        public String consult_address;//1视频咨询，2到店、3上门
        public String tutor_type;//1视频导师，2到店导师，3上门导师
        public String course_address;//讲座地址
        public String course_id;//课程id
        public String enroll_phone;//报名预约电话

    }
}

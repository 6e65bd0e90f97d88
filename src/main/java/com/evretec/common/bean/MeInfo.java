/*
 * Flat Serializable user record with public fields and no methods. Its fields match CoachInfo's
 * CoachesBean.UserBean except that due_time is a long here.
 */
package com.evretec.common.bean;

import java.io.Serializable;

public class MeInfo implements Serializable{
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
    /**
     * due_time is the only long in this class; the other int fields cap at 2147483647.
     */
    public long due_time;
    public String invite_code;
    public String head_img;
    public String introduce;
    public int create_time;
    public int update_time;
    public int is_tutor_online;
    public int is_tutor_underline;
    public int is_consultation;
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
}

/*
 * Read-only profile filled by JSON mapping. gender is kept as text, while bb_gender, bb_age and
 * age are ints.
 */
package com.evretec.common.bean;

/**
 * 个人信息
 */
public class PersonalInfo {

    private String head_img;
    private String register_name;
    private String pwd;
    /**
     * 性别："0"男 "1"女
     */
    private String gender;
    private int age;
    private String mobile;
    private String province;
    private String city;
    /**
     * Stored as an int here, while ConsultInstructorInfo.UserBean keeps bb_gender as text.
     */
    private int bb_gender;
    private int bb_age;
    /**
     * Named is_vip here but isvip in PersonRoleInfo, because each follows its own JSON key.
     */
    private int is_vip;

    public String getHead_img() {
        return head_img;
    }

    public String getRegister_name() {
        return register_name;
    }

    public String getPwd() {
        return pwd;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getBb_gender() {
        return bb_gender;
    }

    public int getBb_age() {
        return bb_age;
    }

    public int getIs_vip() {
        return is_vip;
    }
}

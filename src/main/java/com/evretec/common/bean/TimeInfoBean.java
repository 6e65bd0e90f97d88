/*
 * Weekly schedule in which each SettingInfoBean pairs a weekday index with its slot strings.
 * setting_info and each list are null when their keys are missing.
 */
package com.evretec.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置的可预约时段：每个星期几（type 0-6）一组时段
 */
public class TimeInfoBean {

    private List<SettingInfoBean> setting_info;

    public List<SettingInfoBean> getSetting_info() {
        return setting_info;
    }

    public static class SettingInfoBean {

        private int type;
        private ArrayList<String> list;

        public int getType() {
            return type;
        }

        public ArrayList<String> getList() {
            return list;
        }
    }
}

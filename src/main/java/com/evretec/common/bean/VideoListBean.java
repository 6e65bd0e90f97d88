/*
 * Wraps an ArrayList of Serializable videos, so the list itself can travel as a Serializable
 * extra.
 */
package com.evretec.common.bean;

import java.util.ArrayList;

/**
 * 短视频列表
 */
public class VideoListBean {

    private ArrayList<HomeVideoBean> data;

    public ArrayList<HomeVideoBean> getData() {
        return data;
    }
}

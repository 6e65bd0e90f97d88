/*
 * Video record read through getters. Only is_attention and is_liked have setters, so they are the
 * only state the app may change after parsing. Serializing works because every field is a
 * primitive or a String.
 */
package com.evretec.common.bean;

import java.io.Serializable;

/**
 * 短视频（列表通过Intent传给播放页，需可序列化）
 */
public class HomeVideoBean implements Serializable {

    private int resource_id;
    /**
     * 发布者的用户id
     */
    private int creater;
    private String title;
    private String cover;
    private String video_url;
    private String share_url;
    private int good_counts;
    private String head_img;
    private String register_name;
    /**
     * 发布者是否为辅导师
     */
    private boolean is_tutor;
    /**
     * 当前用户是否已关注发布者
     */
    private boolean is_attention;
    /**
     * 当前用户是否已点赞
     */
    private boolean is_liked;

    public int getResource_id() {
        return resource_id;
    }

    public int getCreater() {
        return creater;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getGood_counts() {
        return good_counts;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getRegister_name() {
        return register_name;
    }

    public boolean isIs_tutor() {
        return is_tutor;
    }

    public boolean isIs_attention() {
        return is_attention;
    }

    /**
     * Changes this object only. Nothing here informs the server.
     */
    public void setIs_attention(boolean is_attention) {
        this.is_attention = is_attention;
    }

    public boolean isIs_liked() {
        return is_liked;
    }

    /**
     * Leaves good_counts unchanged, so the count does not follow this flag.
     */
    public void setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
    }
}

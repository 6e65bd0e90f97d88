/*
 * Mutable public-field record of one comment. JSON mapping fills most fields, while the page sets
 * type. The author sits in userinfo and any replied-to comment sits in common.
 */
package com.evretec.common.bean;

/**
 * 一条评论
 */
public class EvaluateInfo {

    /**
     * 列表中的显示类型（热门/最新），由页面设置
     */
    public int type;
    public int discuss_id;
    public int resource_id;
    public String discuss_content;
    /**
     * 评论时间，单位毫秒
     */
    public long discuss_time;
    public int like_count;
    /**
     * 当前用户是否点赞：1是 0否
     */
    public int isLike;
    public UserinfoBean userinfo;
    /**
     * 被回复的评论，直接评论时为空
     */
    public CommonBean common;

    public static class UserinfoBean {
        public String head_img;
        public String register_name;
    }

    public static class CommonBean {
        public String name;
        public String relation;
        public String discuss_content;
    }
}

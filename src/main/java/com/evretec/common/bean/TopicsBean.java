/*
 * Read-only wrapper. data holds one DataBean per topic, with the author, time, text, counts and an
 * isSelf flag.
 */
package com.evretec.common.bean;

import java.util.List;

/**
 * 话题列表；DataBean也是话题详情
 */
public class TopicsBean {

    /**
     * Null, not empty, when the key is absent.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String userHeadImg;
        private String userNickname;
        private String createTime;
        private String content;
        /**
         * 评论数、浏览量
         */
        private int comments;
        /**
         * Both counts are ints and read as 0 when missing.
         */
        private int views;
        /**
         * 是否为当前用户发表
         */
        private boolean isSelf;

        public int getId() {
            return id;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public int getComments() {
            return comments;
        }

        public int getViews() {
            return views;
        }

        /**
         * Works like CommentsBean.DataBean's flag but belongs to a separate type. A missing key
         * leaves it false.
         */
        public boolean isIsSelf() {
            return isSelf;
        }
    }
}

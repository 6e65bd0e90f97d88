/*
 * Read-only wrapper. data holds one DataBean per comment, each with the author, text, time, and
 * the replied-to comment's author and text.
 */
package com.evretec.common.bean;

import java.util.List;

/**
 * 话题评论列表
 */
public class CommentsBean {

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
         * 回复的评论的作者昵称，为空表示直接评论话题
         */
        private String parentUserNickname;
        /**
         * Text of the replied-to comment, paired with parentUserNickname.
         */
        private String parentContent;
        /**
         * 是否为当前用户的评论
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

        public String getParentUserNickname() {
            return parentUserNickname;
        }

        public String getParentContent() {
            return parentContent;
        }

        /**
         * The getter name mirrors the field isSelf. A missing key leaves it false.
         */
        public boolean isIsSelf() {
            return isSelf;
        }
    }
}

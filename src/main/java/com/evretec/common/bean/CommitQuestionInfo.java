/*
 * Holds a resource_id and a list of TopicBean entries whose fields, including score, options,
 * answers and useranswers, are all Strings set directly.
 */
package com.evretec.common.bean;

import java.util.List;

public class CommitQuestionInfo {
    public String resource_id;
    public List<TopicBean> topic;

    public static class TopicBean {
        public String subject_id;
        public String subject_content;
        public String score;
        public String options;
        public String answers;
        public String options_content;
        public String useranswers;
    }
}

/*
 * Wraps a result as code, msg, time and a DataBean holding three ints and a list of BackdataBean
 * entries, each with its own OptionsBean list. Every class here implements Serializable, so the
 * whole graph can be serialized as long as the List objects assigned are serializable too.
 */
package com.evretec.common.bean;

import java.io.Serializable;
import java.util.List;

public class CommitRes implements Serializable {

    public int code;
    public String msg;
    public DataBean data;
    public String time;

    public static class DataBean implements Serializable {

        public int isold;
        public int goal;
        public int flag;
        public List<BackdataBean> backdata;

        public static class BackdataBean implements Serializable {

            public String subject_content;
            public List<OptionsBean> options;

            public static class OptionsBean implements Serializable {

                public String content;
                public int is_correct;
            }
        }
    }
}

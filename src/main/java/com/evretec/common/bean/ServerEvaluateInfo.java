/*
 * Pairs a paged list of EvaluateInfo entries, read from the key List, with a separate unpaged hot
 * list.
 */
package com.evretec.common.bean;

import java.util.List;

public class ServerEvaluateInfo {

    public ListBean List;

    public List<EvaluateInfo> hot;

    public static class ListBean {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<EvaluateInfo> data;


    }

}

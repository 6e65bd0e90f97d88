/*
 * Pairs a category with a paged DataBeanX of DetailsInfo items. Every type here and DetailsInfo
 * itself implement Serializable, so an instance can be serialized when its list is.
 */
package com.evretec.common.bean;

import java.io.Serializable;
import java.util.List;

public class FreeInfo implements Serializable{

    public CategoryBean category;
    public DataBeanX data;

    public static class CategoryBean implements Serializable{

        public String name;
        public String intro;
    }

    public static class DataBeanX implements Serializable{

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DetailsInfo> data;

    }
}

/*
 * Paged list of a user's collected resources, with fields named after the JSON keys shown so a
 * name-based JSON mapper can fill them. The page fields come at the top level, and each DataBean
 * entry wraps the full DetailsInfo of its resource.
 */
package com.evretec.common.base;

import com.evretec.common.bean.DetailsInfo;

import java.util.List;

public class CollectionInfo {

    /**
     * current_page : 1
     * data : [{"collector_id":1,"resource_id":1,"user_id":12,"collector_time":12,"create_time":"2019:....","resource":{"resource_id":1,"classes_id":"B1科目","title":"新增的资源","coverimage":"图片不的","introduce":"你猜猜","resource_video":"https://resource.example/1.avi","resource_file":"https://resource.example/1.docs","create_time":"2019-10-09","is_free":1,"price":0.01,"browser":4,"user_id":1,"weigh":1,"subject":""}}]
     * last_page : 1
     * per_page : 15
     * total : 1
     */


    public int current_page;
    /**
     * Number of the final page; loading stops when current_page reaches it.
     */
    public int last_page;
    public int per_page;
    public int total;
    /**
     * Entries of the current page; at most per_page of them, and total counts all pages.
     */
    public List<DataBean> data;

    /**
     * One collection record, carrying its own ids plus the nested resource.
     */
    public static class DataBean {
        /**
         * collector_id : 1
         * resource_id : 1
         * user_id : 12
         * collector_time : 12
         * create_time : 2019:....
         * resource : {"resource_id":1,"classes_id":"B1科目","title":"新增的资源","coverimage":"图片不的","introduce":"你猜猜","resource_video":"https://resource.example/1.avi","resource_file":"https://resource.example/1.docs","create_time":"2019-10-09","is_free":1,"price":0.01,"browser":4,"user_id":1,"weigh":1,"subject":""}
         */

        public int collector_id;
        public int resource_id;
        public int user_id;
        public int collector_time;
        /**
         * Kept as text, so no date parsing happens when mapping.
         */
        public String create_time;
        public DetailsInfo resource;
    }
}

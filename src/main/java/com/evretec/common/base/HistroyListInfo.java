/*
 * Paged browse-history response, with fields named after the JSON keys shown so a name-based JSON
 * mapper can fill them. The top level carries the page numbers, page size and overall count. Each
 * DataBean is one history record that embeds the full DetailsInfo of the resource viewed. In the
 * sample, the same resource appears in three records with different history ids, so entries are
 * per visit rather than per resource.
 */
package com.evretec.common.base;

import com.evretec.common.bean.DetailsInfo;

import java.util.List;

//使用解析json数据作为数据格式
public class HistroyListInfo {


    /**
     * current_page : 1
     * data : [{"browser_time":1571319794,"history_id":3,"resource_id":1,"resource":{"resource_id":1,"classes_id":"B1科目","title":"新增的资源","coverimage":"图片不的","introduce":"你猜猜","resource_video":"https://resource.example/1.avi","resource_file":"https://resource.example/1.docs","create_time":"2019-10-09","is_free":1,"price":0.01,"browser":4,"user_id":1,"weigh":1,"subject":""},"browser":1,"create_time":"2019-10-17 19:23:14"},{"browser_time":1571324871,"history_id":2,"resource_id":1,"resource":{"resource_id":1,"classes_id":"B1科目","title":"新增的资源","coverimage":"图片不的","introduce":"你猜猜","resource_video":"https://resource.example/1.avi","resource_file":"https://resource.example/1.docs","create_time":"2019-10-09","is_free":1,"price":0.01,"browser":4,"user_id":1,"weigh":1,"subject":""},"browser":1,"create_time":"2019-10-17 20:46:14"},{"browser_time":1571371981,"history_id":1,"resource_id":1,"resource":{"resource_id":1,"classes_id":"B1科目","title":"新增的资源","coverimage":"图片不的","introduce":"你猜猜","resource_video":"https://resource.example/1.avi","resource_file":"https://resource.example/1.docs","create_time":"2019-10-09","is_free":1,"price":0.01,"browser":4,"user_id":1,"weigh":1,"subject":""},"browser":1,"create_time":"2019-10-18 09:46:13"}]
     * last_page : 1
     * per_page : 15
     * total : 3
     */

    public int current_page;
    /**
     * Final page number; compare it with current_page to know whether more pages exist.
     */
    public int last_page;
    public int per_page;
    public int total;
    /**
     * Records of this page only; total counts every page.
     */
    public List<DataBean> data;

    /**
     * One visit record.
     */
    public static class DataBean {
        /**
         * browser_time : 1571319794
         * history_id : 3
         * resource_id : 1
         * resource : {"resource_id":1,"classes_id":"B1科目","title":"新增的资源","coverimage":"图片不的","introduce":"你猜猜","resource_video":"https://resource.example/1.avi","resource_file":"https://resource.example/1.docs","create_time":"2019-10-09","is_free":1,"price":0.01,"browser":4,"user_id":1,"weigh":1,"subject":""}
         * browser : 1
         * create_time : 2019-10-17 19:23:14
         */

        public int browser_time;
        public int history_id;
        /**
         * Repeats resource.resource_id, so both hold the same id in the sample.
         */
        public int resource_id;
        public DetailsInfo resource;
        public int browser;
        /**
         * Kept as text, so no date parsing happens when mapping.
         */
        public String create_time;
    }
}

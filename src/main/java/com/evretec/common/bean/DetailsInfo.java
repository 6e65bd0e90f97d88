/*
 * Flat Serializable item record used as the element type of the lists in CommonInfo, FreeInfo and
 * ItemInfo; comment_count is a String while the other counts are ints.
 */
package com.evretec.common.bean;

import java.io.Serializable;

public class DetailsInfo implements Serializable {

    public int resource_id;
    public int creater;
    public int category_id;
    public String title;
    public String author;
    public String cover;
    public String introbuce;
    public String words;
    public int is_free;
    public int is_recommend;
    public int good_counts;
    public String comment_count;
    public int play_counts;
    public String video_url;
    public String audio_url;
    public String create_time;
    public int collect_count;
    public int iscollect;
    public int resourceLike;

}

/*
 * One page of DetailsInfo results, with paging counters beside it.
 */
package com.evretec.common.bean;

import java.util.List;

public class SearchInfo {

    public int current_page;
    public int last_page;
    public int per_page;
    public int total;

    public List<DetailsInfo> data;


}

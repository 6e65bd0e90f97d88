/*
 * Bundles one DetailsInfo record with two integer flags, isvip and isastrict.
 */
package com.evretec.common.bean;

public class ShowDetailInfo {

    public DetailsInfo datas;
    public int isvip;
    public int isastrict;


}

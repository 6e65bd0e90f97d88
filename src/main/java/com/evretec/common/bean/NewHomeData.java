/*
 * Home feed holder with a banner list plus two video sections. Both sections share VideoListBean,
 * so the same list code can handle either one.
 */
package com.evretec.common.bean;

import java.util.List;

/**
 * 首页推荐：轮播图、公开课视频、推荐视频
 */
public class NewHomeData {

    private List<BannerBean> banner;
    private VideoListBean free;
    private VideoListBean recommend;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public VideoListBean getFree() {
        return free;
    }

    public VideoListBean getRecommend() {
        return recommend;
    }

    public static class BannerBean {

        private String logo_url;
        private String banner_content;
        private String banner_titile;

        public String getLogo_url() {
            return logo_url;
        }

        public String getBanner_content() {
            return banner_content;
        }

        public String getBanner_titile() {
            return banner_titile;
        }
    }
}

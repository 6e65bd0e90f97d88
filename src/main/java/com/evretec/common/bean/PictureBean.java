/*
 * Mutable pair of a picked image's local path and its uploaded address. picNetPath stays null
 * until setPicNetPath is called.
 */
package com.evretec.common.bean;

/**
 * 选择的图片：本地路径和上传后的网络地址
 */
public class PictureBean {

    private String picPath;
    private String picNetPath;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicNetPath() {
        return picNetPath;
    }

    public void setPicNetPath(String picNetPath) {
        this.picNetPath = picNetPath;
    }
}

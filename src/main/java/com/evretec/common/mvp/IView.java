/*
 * Contract for views that switch between a loading indicator and content.
 */
package com.evretec.common.mvp;

public interface IView {
    void showLoading(); //展示圈圈
    void showContent();  //展示有用的内容，隐藏圈圈
}

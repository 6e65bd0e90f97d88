/*
 * Getters that describe a toast's look: offsets, corner radius, colours, text size, line limit,
 * padding, elevation and gravity.
 */
package com.evretec.common.toast;

/**
 * Toast 样式接口
 */
public interface IToastStyle {
    int getXOffset();
    int getYOffset();
    int getCornerRadius();
    int getBackgroundColor();
    int getTextColor();
    float getTextSize();
    int getMaxLines();
    int getPaddingLeft();
    int getPaddingTop();
    int getPaddingRight();
    int getPaddingBottom();
    int getZ();
    int getGravity();
}

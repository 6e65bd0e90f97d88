/*
 * Fixed values for the default toast: a dark, translucent, rounded box with light text, centred
 * with no offset and at most three lines.
 */
package com.evretec.common.toast.style;

import android.view.Gravity;

import com.evretec.common.toast.IToastStyle;

/**
 * 默认的黑色 Toast 样式：半透明黑底白字，居中显示。
 * Sizes are in dp (corner radius, paddings, offsets, z) and sp (text size); ToastUtils converts
 * them to pixels.
 */
public class ToastBlackStyle implements IToastStyle {

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getCornerRadius() {
        return 6;
    }

    @Override
    public int getBackgroundColor() {
        // ARGB with alpha 0x88, about half opacity, over black.
        return 0x88000000;
    }

    @Override
    public int getTextColor() {
        // Alpha 0xEE leaves the white text slightly translucent.
        return 0xEEFFFFFF;
    }

    @Override
    public float getTextSize() {
        return 14;
    }

    @Override
    public int getMaxLines() {
        return 3;
    }

    @Override
    public int getPaddingLeft() {
        return 24;
    }

    @Override
    public int getPaddingTop() {
        return 16;
    }

    @Override
    public int getPaddingRight() {
        return 24;
    }

    @Override
    public int getPaddingBottom() {
        return 16;
    }

    @Override
    public int getZ() {
        // Elevation in dp, which ToastUtils converts and passes to setZ.
        return 30;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}

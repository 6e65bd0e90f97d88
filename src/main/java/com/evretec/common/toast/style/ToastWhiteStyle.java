/*
 * A variant of ToastBlackStyle that overrides only the background and text colours and keeps every
 * other value from its parent.
 */
package com.evretec.common.toast.style;

public class ToastWhiteStyle extends ToastBlackStyle {
    @Override
    public int getBackgroundColor() {
        return 0xFFEAEAEA;
    }

    @Override
    public int getTextColor() {
        return 0xBB000000;
    }
}

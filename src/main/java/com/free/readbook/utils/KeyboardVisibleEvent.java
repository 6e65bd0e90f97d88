/*
 * Event object that carries whether the soft keyboard is showing.
 */
package com.free.readbook.utils;

public class KeyboardVisibleEvent {
    public boolean isVisible;//是否显现：true表示显现
    public KeyboardVisibleEvent(boolean isVisible){
        this.isVisible = isVisible;
    }

}

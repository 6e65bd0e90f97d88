// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.animation.Easing), which is not
// served here: the pace of a chart's build-up animation.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /** Even pace from start to end. */
        Linear
    }

    /** The share of the animation done at the given share (0..1) of its time. */
    public static float getValue(EasingOption option, float input) {
        return input;
    }
}

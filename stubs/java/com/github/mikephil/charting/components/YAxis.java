// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.YAxis), which is not
// served here: a vertical axis of a chart, on its left or right side.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}

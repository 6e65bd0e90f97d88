// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.XAxis), which is not
// served here: the horizontal axis of a chart, with its labels below the data.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}

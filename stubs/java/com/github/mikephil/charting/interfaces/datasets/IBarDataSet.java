// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.interfaces.datasets.IBarDataSet),
// which is not served here: one series of bars as a BarChart draws it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The series' name, shown in the legend. */
    String getLabel();

    int getColor();

    /** May be null: the chart then writes the plain number. */
    IValueFormatter getValueFormatter();

    /** In dp. */
    float getValueTextSize();

    int getValueTextColor();

    /** The legend form's size, in dp. */
    float getFormSize();

    YAxis.AxisDependency getAxisDependency();
}

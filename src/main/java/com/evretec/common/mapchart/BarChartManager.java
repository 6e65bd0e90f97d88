/*
 * Wraps one MPAndroidChart BarChart and shows either a single bar series or several grouped
 * series, with every value label cut to an integer. Each showBarChart overload first reapplies the
 * shared base setup in initBarChart: styling, legend, a non-touchable chart, the X axis at the
 * bottom and zero Y minimums. It then builds BarData from parallel lists of x positions and
 * values. The axis objects are cached in the constructor, so the axis, limit-line and description
 * setters change that same chart state and then invalidate it to redraw.
 */
package com.evretec.common.mapchart;

import android.content.Context;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evretec.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：用于显示柱状图，
 * 说明：Y轴最大值，最小值，左右两个轴保持一致
 */
public class BarChartManager {

    /**
     * The chart and its three axes are fetched once here and shared by every method, so later
     * setters act on the same axis objects that initBarChart configured.
     */
    private BarChart mBarChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private Context context;

    public BarChartManager(BarChart barChart, Context context) {

        this.mBarChart = barChart;
        this.leftAxis = mBarChart.getAxisLeft();
        this.rightAxis = mBarChart.getAxisRight();
        this.xAxis = mBarChart.getXAxis();
        this.context = context;

    }

    /**
     * 功能：初始化MPAndroidChart图表
     */
    private void initBarChart() {
        //背景颜色
        mBarChart.setBackgroundColor(context.getResources().getColor(R.color.chart_bg));

        //网格
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setHighlightFullBarEnabled(false);
        // Value labels are drawn above each bar rather than inside it.
        mBarChart.setDrawValueAboveBar(true);

        //显示边界
        mBarChart.setDrawBorders(false);

        //动画
        mBarChart.animateY(1000, Easing.EasingOption.Linear);
        mBarChart.animateX(1000, Easing.EasingOption.Linear);

        //不允许双击
        mBarChart.setDoubleTapToZoomEnabled(false);

        //不可触摸
        mBarChart.setTouchEnabled(false);

        //图例
        Legend legend = mBarChart.getLegend();

        //自定义图例
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setTextSize(11f);
        //显示位置
        legend.setEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        //是否横向或与竖向
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //是否在内部
        legend.setDrawInside(false);

        //X轴位于底部，标签居中
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Centred labels sit between grid lines, which lines them up under groups of bars when
        // several series are shown.
        xAxis.setCenterAxisLabels(true);
        // Labels are kept at least 0.5 apart on the x scale.
        xAxis.setGranularity(0.5f);

        // Bars grow from 0 unless setYAxis later sets a different minimum.
        leftAxis.setAxisMinimum(0f);

        rightAxis.setAxisMinimum(0f);
    }

    /**
     * @param xAxis          x轴的数据
     * @param yAxis          y轴表示的每条柱子的数据
     * @param chartTitleInfo 表的标题
     */
    public void showBarChart(List<Float> xAxis, List<Float> yAxis, String chartTitleInfo, int lineColor) {

        // initBarChart resets both axis minimums to 0 on every call, so call setYAxis after
        // showBarChart, not before.
        initBarChart();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int i = 0; i < xAxis.size(); i++) {
            // Pairs the lists by index, so yAxis must be at least as long as xAxis or get(i)
            // throws; any extra y values are ignored.
            entries.add(new BarEntry(xAxis.get(i), yAxis.get(i)));
        }

        BarDataSet barDataSet = new BarDataSet(entries, chartTitleInfo);

        /**
         * 格式化数据显示为整形
         */
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The cast truncates toward zero, so 3.7 shows as "3" and -2.9 as "-2".
                return String.valueOf((int)value);
            }
        });

        barDataSet.setColor(lineColor);
        barDataSet.setValueTextSize(9f);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);

        ArrayList<IBarDataSet> dataSetList = new ArrayList<IBarDataSet>();
        dataSetList.add(barDataSet);
        BarData barData = new BarData(dataSetList);

        // Asks for one fewer label than there are points; passing false lets the axis treat this
        // count as a hint rather than forcing it.
        this.xAxis.setLabelCount(xAxis.size() - 1, false);

        mBarChart.setData(barData);
    }

    /**
     * 功能：同时显示多个柱状图（横坐标相同）
     * 参数：
     * xAxis:横坐标
     * yAxisList:需要显示的数据集
     * chartTitleInfos：需要显示的每条线的图例
     * lineColorList：需要显示的每条线的颜色
     */
    public void showBarChart(List<Float> xAxis, List<List<Float>> yAxisList, List<String> chartTitleInfos, List<Integer> lineColorList) {

        // This also runs initBarChart, so any earlier Y minimum is reset to 0 here.
        initBarChart();

        BarData barData = new BarData();

        for (int i = 0; i < yAxisList.size(); i++) {

            ArrayList<BarEntry> entry = new ArrayList<BarEntry>();
            for (int j = 0; j < yAxisList.get(i).size(); j++) {
                // Each series indexes xAxis by position, so no series may be longer than xAxis; a
                // shorter series simply leaves later x positions empty.
                entry.add(new BarEntry(xAxis.get(j), yAxisList.get(i).get(j)));
            }

            BarDataSet barDataSet = new BarDataSet(entry, chartTitleInfos.get(i));

            /**
             * 格式化数据显示为整形
             */
            barDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.valueOf((int)value);
                }
            });


            barDataSet.setColor(lineColorList.get(i));
            // Value labels use the bar colour so each number can be matched to its series.
            barDataSet.setValueTextColor(lineColorList.get(i));
            barDataSet.setValueTextSize(10f);

            // Every series is plotted against the left axis, which is the axis that setYAxis gives
            // an integer label formatter.
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            barData.addDataSet(barDataSet);
        }

        // An empty yAxisList gives lineCount 0. The float divisions below then yield Infinity
        // rather than throwing; grouping needs at least two series, so fewer are not grouped.
        int lineCount = yAxisList.size();
        // Unlike the single-series overload, this asks for one label per x position.
        this.xAxis.setLabelCount(xAxis.size(), false);

        float groupSpace = 0.12f;
        float barSpace = 0.76f / lineCount / 10f;
        // The group width stays 0.988 for any count. For 2 series, barSpace is 0.038 and barWidth
        // is 0.396, so (0.396 + 0.038) × 2 + 0.12 = 0.988. Groups therefore nearly fill one x unit
        // each.
        float barWidth = 0.88f / lineCount / 10f * 9f;

        barData.setBarWidth(barWidth);
        if (lineCount > 1) {
            // groupBars lays the groups side by side starting at x = 0, replacing the x positions
            // that came from xAxis.
            barData.groupBars(0f, groupSpace, barSpace);
        }

        mBarChart.setData(barData);

    }

    /**
     * 功能：设置Y轴的最大值和最小值
     * 说明：左右两边的轴保持一致
     * 参数：
     * maxValue:最大值
     * minValue:最小值
     * number:绘制labels
     */
    public void setYAxis(float maxValue, float minValue, int number) {
        // A reversed range leaves both axes unchanged; an equal maximum and minimum is still
        // accepted.
        if (maxValue < minValue) {
            return;
        }

        leftAxis.setAxisMaximum(maxValue);
        leftAxis.setAxisMinimum(minValue);
        leftAxis.setLabelCount(number, false);

        /* 自定义左侧Y轴显示值 */
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates tick values, so a tick at 12.8 reads "12".
                return "" + (int) value;
            }
        });

        rightAxis.setAxisMaximum(maxValue);
        rightAxis.setAxisMinimum(minValue);
        rightAxis.setLabelCount(number, false);
        // The right axis gets the same range but is hidden, so the chart shows only the left
        // scale.
        rightAxis.setEnabled(false);

        mBarChart.invalidate();
    }

    /**
     * 功能：设置X轴的最大值和最小值
     * 参数：
     * maxValue:最大值
     * minValue:最小值
     * number:绘制labels
     */
    public void setXAxis(float maxValue, float minValue, int number) {
        // Grid lines are turned off here, so they appear only after this method has been called.
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMaximum(maxValue);
        xAxis.setAxisMinimum(minValue);
        xAxis.setLabelCount(number, false);
        mBarChart.invalidate();
    }

    /**
     * 功能：设置限制线
     * 参数:
     * value:高限制线的值
     * description：高限制线的描述信息
     * color：高限制线的颜色
     */
    public void setHightLimitLine(float value, String description, int color) {
        if (description == null) {
            // Only null gets the default label; an empty string is passed through unchanged.
            description = "高限制线";
        }
        LimitLine limitLine = new LimitLine(value, description);
        limitLine.setLineWidth(4f);
        limitLine.setTextSize(10f);
        limitLine.setLineColor(color);
        limitLine.setTextColor(color);
        // Each call adds another line to the left axis and never removes earlier ones, so repeated
        // calls stack lines.
        leftAxis.addLimitLine(limitLine);
        mBarChart.invalidate();
    }

    /**
     * 功能：设置限制线
     * 参数:
     * value:低限制线的值
     * description：低限制线的描述信息
     */
    public void setLowLimitLine(int value, String description) {
        if (description == null) {
            description = "低限制线";
        }
        // The int value is widened to float. This line keeps the library's default colour because
        // no colour is set.
        LimitLine limitLine = new LimitLine(value, description);
        limitLine.setLineWidth(4f);
        limitLine.setTextSize(10f);
        leftAxis.addLimitLine(limitLine);
        mBarChart.invalidate();
    }

    /**
     * 功能：设置描述信息
     * 参数：
     * text：描述信息的字符串
     */
    public void setDescription(String text) {
        Description description = new Description();
        description.setText(text);
        mBarChart.setDescription(description);

        // Disabling the Description object stops it from being drawn, although its text stays
        // stored on the chart.
        description.setEnabled(false);

        mBarChart.invalidate();
    }

}

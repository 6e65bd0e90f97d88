// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.BarChart), which is not served
// here: a plain bar chart view. It draws its BarData as bars between a left and a right y axis and an
// x axis below, with labels at round steps, grid lines, limit lines, the bar values, a legend, a
// description, and an animated build-up along x and y. Only the members the app calls; it has no
// touch gestures.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain View draws the chart, whereas the library's chart is a ViewGroup; this stub takes no
 * touch input, so there is no dragging, zooming or highlighting. It also works out the axis
 * ranges, the labels and the margins afresh on every onDraw. The library instead computes them
 * when the data or the chart is notified of a change, so in this stub an axis setting made after
 * setData shows on the next redraw without any further call.
 */
public class BarChart extends View {

    private static final int GRID_COLOR = Color.rgb(220, 220, 220);
    private static final int AXIS_COLOR = Color.GRAY;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private BarData mData;

    private boolean mDrawGridBackground = false;
    private boolean mDrawBarShadow = false;
    private boolean mHighlightFullBarEnabled = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBorders = false;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mTouchEnabled = true;

    /** Share of the bars shown along x, and of their height, while the build-up animates. */
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    // ---- parts and settings ----

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    /** A light gray background behind the data area. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** A light gray full-height bar behind every bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Kept for a highlight; this chart highlights nothing, as it takes no touches. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    /** Values above the bars' tops (true) or just inside them (false). */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** A frame around the data area. */
    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Kept for zooming; this chart does not zoom. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** Kept for gestures; this chart takes no touches either way. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Bars grow from the bottom over the given ms. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animatePhase(durationMillis, easing, false);
    }

    /** Bars appear from left to right over the given ms. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        animatePhase(durationMillis, easing, true);
    }

    private void animatePhase(int durationMillis, final Easing.EasingOption easing, final boolean xAxis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            float phase = Easing.getValue(easing, (float) animation.getAnimatedValue());
            if (xAxis) {
                mPhaseX = phase;
            } else {
                mPhaseY = phase;
            }
            invalidate();
        });
        if (xAxis) {
            mPhaseX = 0f;
        } else {
            mPhaseY = 0f;
        }
        animator.start();
    }

    // ---- scales ----

    /** An axis's range and label positions for this drawing. */
    private static class Scale {
        float min;
        float max;
        final List<Float> values = new ArrayList<>();
        final List<Float> positions = new ArrayList<>();
        float interval;
    }

    private Scale xScale() {
        Scale scale = new Scale();
        float half = mData.getBarWidth() / 2f;
        float dataMin = mData.getEntryCount() == 0 ? 0f : mData.getXMin() - half;
        float dataMax = mData.getEntryCount() == 0 ? 1f : mData.getXMax() + half;
        scale.min = mXAxis.getCustomMinimum() != null ? mXAxis.getCustomMinimum() : dataMin;
        scale.max = mXAxis.getCustomMaximum() != null ? mXAxis.getCustomMaximum() : dataMax;
        fixRange(scale);
        computeLabels(mXAxis, scale);
        return scale;
    }

    private Scale yScale(YAxis axis) {
        Scale scale = new Scale();
        float dataMin = 0f;
        float dataMax = 1f;
        if (mData.getEntryCount() > 0) {
            dataMin = Math.min(0f, mData.getYMin(axis.getAxisDependency()));
            dataMax = mData.getYMax(axis.getAxisDependency());
            // Room above the highest bar for its value.
            dataMax += Math.abs(dataMax - dataMin) * 0.1f;
        }
        scale.min = axis.getCustomMinimum() != null ? axis.getCustomMinimum() : dataMin;
        scale.max = axis.getCustomMaximum() != null ? axis.getCustomMaximum() : dataMax;
        fixRange(scale);
        computeLabels(axis, scale);
        return scale;
    }

    private static void fixRange(Scale scale) {
        if (scale.max <= scale.min) {
            scale.max = scale.min + 1f;
        }
    }

    /** Labels at round steps (1, 2, 5 times a power of ten), or exactly labelCount when forced. */
    private static void computeLabels(AxisBase axis, Scale scale) {
        int count = axis.getLabelCount();
        float range = scale.max - scale.min;
        if (axis.isForceLabelsEnabled()) {
            scale.interval = range / (count - 1);
            for (int i = 0; i < count; i++) {
                scale.values.add(scale.min + i * scale.interval);
            }
        } else {
            double interval = range / count;
            if (axis.getGranularity() > 0 && interval < axis.getGranularity()) {
                interval = axis.getGranularity();
            }
            double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
            int digit = (int) Math.ceil(interval / magnitude - 1e-9);
            interval = (digit <= 1 ? 1 : digit <= 2 ? 2 : digit <= 5 ? 5 : 10) * magnitude;
            scale.interval = (float) interval;
            double first = Math.ceil(scale.min / interval) * interval;
            for (double v = first; v <= scale.max + interval * 1e-6; v += interval) {
                scale.values.add((float) v);
            }
        }
        float offset = axis.isCenterAxisLabelsEnabled() ? scale.interval / 2f : 0f;
        List<Float> kept = new ArrayList<>();
        for (float v : scale.values) {
            float position = v + offset;
            if (position >= scale.min - scale.interval * 1e-3f && position <= scale.max + scale.interval * 1e-3f) {
                kept.add(v);
                scale.positions.add(position);
            }
        }
        scale.values.clear();
        scale.values.addAll(kept);
    }

    private String axisLabel(AxisBase axis, Scale scale, float value) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value, axis);
        }
        return plainNumber(value, scale.interval);
    }

    /** The number with as many decimals as the step needs. */
    private static String plainNumber(float value, float step) {
        if (Math.abs(value - Math.round(value)) < 1e-4) {
            return String.valueOf(Math.round(value));
        }
        int digits = step > 0 && step < 1 ? (int) Math.ceil(-Math.log10(step)) : 1;
        return String.format(java.util.Locale.US, "%." + Math.max(1, digits) + "f", value);
    }

    // ---- drawing ----

    private float dp(float value) {
        return value * mDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextPaint.setTextSize(dp(10));
        if (mData == null) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        Scale x = xScale();
        Scale left = yScale(mAxisLeft);
        Scale right = yScale(mAxisRight);

        // The data area, leaving room for the axis labels, the legend and the description.
        float textHeight = dp(mXAxis.getTextSize()) * 1.4f;
        float leftRoom = mAxisLeft.isEnabled() ? labelsWidth(mAxisLeft, left) + dp(6) : dp(4);
        float rightRoom = mAxisRight.isEnabled() ? labelsWidth(mAxisRight, right) + dp(6) : dp(4);
        float bottomRoom = mXAxis.isEnabled() ? textHeight + dp(4) : dp(4);
        if (mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {
            bottomRoom += legendHeight() + dp(4);
        }
        RectF content = mViewPortHandler.getContentRect();
        content.set(getPaddingLeft() + leftRoom, getPaddingTop() + dp(8) + textHeight / 2f,
                getWidth() - getPaddingRight() - rightRoom, getHeight() - getPaddingBottom() - bottomRoom);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        drawGrid(canvas, content, x, left);
        drawBars(canvas, content, x, left, right);
        drawAxes(canvas, content, x, left, right);
        // Only the two y axes get their limit lines drawn; limit lines added to the x axis are
        // kept but never drawn, unlike the library, which draws them as vertical lines.
        drawLimitLines(canvas, content, mAxisLeft, left);
        drawLimitLines(canvas, content, mAxisRight, right);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(content, mPaint);
        }
        drawLegend(canvas, content);
        drawDescription(canvas);
    }

    private float px(Scale x, RectF content, float value) {
        return content.left + (value - x.min) / (x.max - x.min) * content.width();
    }

    private float py(Scale y, RectF content, float value) {
        return content.bottom - (value - y.min) / (y.max - y.min) * content.height();
    }

    private float labelsWidth(YAxis axis, Scale scale) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float v : scale.values) {
            width = Math.max(width, mTextPaint.measureText(axisLabel(axis, scale, v)));
        }
        return width;
    }

    private float legendHeight() {
        if (mData == null || mData.getDataSets().isEmpty()) {
            return 0;
        }
        return Math.max(dp(mLegend.getTextSize()), dp(mData.getDataSets().get(0).getFormSize())) * 1.2f;
    }

    private void drawGrid(Canvas canvas, RectF content, Scale x, Scale left) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(GRID_COLOR);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float position : x.positions) {
                float gx = px(x, content, position);
                canvas.drawLine(gx, content.top, gx, content.bottom, mPaint);
            }
        }
        // Horizontal grid lines follow the left axis alone; the right axis's grid-line setting is
        // ignored, whereas the library draws grid lines for each enabled y axis that asks for
        // them.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            for (float position : left.positions) {
                float gy = py(left, content, position);
                canvas.drawLine(content.left, gy, content.right, gy, mPaint);
            }
        }
    }

    private void drawBars(Canvas canvas, RectF content, Scale x, Scale left, Scale right) {
        canvas.save();
        canvas.clipRect(content);
        float half = mData.getBarWidth() / 2f;
        List<IBarDataSet> sets = mData.getDataSets();
        RectF bar = new RectF();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            Scale y = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float base = Math.max(y.min, Math.min(y.max, 0f));
                bar.left = px(x, content, entry.getX() - half);
                bar.right = px(x, content, entry.getX() + half);
                if (mDrawBarShadow) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(bar.left, content.top, bar.right, content.bottom, mPaint);
                }
                float top = py(y, content, base + (entry.getY() - base) * mPhaseY);
                float bottom = py(y, content, base);
                bar.top = Math.min(top, bottom);
                bar.bottom = Math.max(top, bottom);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                canvas.drawRect(bar, mPaint);
            }
        }
        canvas.restore();
        // Values are drawn over the bars and may stand above the data area.
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            if (set.getValueTextSize() <= 0) {
                continue;
            }
            Scale y = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            IValueFormatter formatter = set.getValueFormatter();
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float value = entry.getY();
                String text = formatter != null
                        ? formatter.getFormattedValue(value, entry, s, mViewPortHandler)
                        : plainNumber(value, 0.1f);
                float vx = px(x, content, entry.getX());
                if (vx < content.left || vx > content.right) {
                    continue;
                }
                float top = py(y, content, value * mPhaseY);
                float gap = dp(4);
                boolean above = mDrawValueAboveBar == (value >= 0);
                float vy = above ? top - gap : top + gap + mTextPaint.getTextSize();
                canvas.drawText(text, vx, vy, mTextPaint);
            }
        }
    }

    private void drawAxes(Canvas canvas, RectF content, Scale x, Scale left, Scale right) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(AXIS_COLOR);
        if (mXAxis.isEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < x.values.size(); i++) {
                float lx = px(x, content, x.positions.get(i));
                canvas.drawText(axisLabel(mXAxis, x, x.values.get(i)), lx,
                        content.bottom + dp(4) + mTextPaint.getTextSize(), mTextPaint);
            }
        }
        drawYAxis(canvas, content, mAxisLeft, left, true);
        drawYAxis(canvas, content, mAxisRight, right, false);
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, Scale scale, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float lineX = leftSide ? content.left : content.right;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(AXIS_COLOR);
        canvas.drawLine(lineX, content.top, lineX, content.bottom, mPaint);
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = leftSide ? lineX - dp(4) : lineX + dp(4);
        for (int i = 0; i < scale.values.size(); i++) {
            float ly = py(scale, content, scale.positions.get(i)) + mTextPaint.getTextSize() / 3f;
            canvas.drawText(axisLabel(axis, scale, scale.values.get(i)), labelX, ly, mTextPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, RectF content, YAxis axis, Scale scale) {
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled() || line.getLimit() < scale.min || line.getLimit() > scale.max) {
                continue;
            }
            float ly = py(scale, content, line.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(line.getLineWidth()));
            mPaint.setColor(line.getLineColor());
            canvas.drawLine(content.left, ly, content.right, ly, mPaint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                mTextPaint.setTextSize(dp(line.getTextSize()));
                mTextPaint.setColor(line.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(line.getLabel(), content.right - dp(4), ly - dp(line.getLineWidth()) - dp(2), mTextPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, RectF content) {
        if (!mLegend.isEnabled() || mData.getDataSets().isEmpty()) {
            return;
        }
        float height = legendHeight();
        float baseY = mLegend.isDrawInsideEnabled() ? content.bottom - dp(4) : getHeight() - getPaddingBottom() - dp(2);
        float lx = getPaddingLeft() + dp(4);
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            float form = dp(set.getFormSize());
            float formTop = baseY - height / 2f - form / 2f;
            mPaint.setColor(set.getColor());
            canvas.drawRect(lx, formTop, lx + form, formTop + form, mPaint);
            lx += form + dp(4);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, lx, baseY - height / 2f + mTextPaint.getTextSize() / 3f, mTextPaint);
            lx += mTextPaint.measureText(label) + dp(12);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null) {
            return;
        }
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(4),
                getHeight() - getPaddingBottom() - dp(4), mTextPaint);
    }
}

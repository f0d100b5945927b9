// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.charts.BarLineChartBase (no
// registry serves the library): a chart with an x axis and a left and right y axis. It lays out
// the axis labels, draws grid, axis lines and labels plainly, and leaves the series to the
// subclass. Zoom and drag settings are only kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

/**
 * Axis steps, the content margins and the grid follow this stub's own simpler rules rather than
 * the library's renderers, so tick values and margins can differ from the real chart.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> {

    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * Only stored, like the other zoom and drag flags below: in the library these switch on the
     * chart's touch gestures (dragging, per-axis scaling, pinch and double-tap zoom), which
     * nothing in this class handles.
     */
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected int mGridBackgroundColor = Color.rgb(240, 240, 240);

    /** Where the data is drawn, set on each draw. */
    protected final RectF mContent = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void calcMinMax() {
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        calcXRange();
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    protected void calcXRange() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return mDrawBorders;
    }

    /** Lays out where an axis puts its labels between its minimum and maximum. */
    protected static void computeAxisEntries(AxisBase axis) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        double range = Math.abs(max - min);
        int labelCount = axis.getLabelCount();
        if (range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            axis.mEntries = new float[]{};
            axis.mEntryCount = 0;
            return;
        }
        double interval;
        if (axis.isForceLabelsEnabled()) {
            interval = range / (labelCount - 1);
            axis.mEntryCount = labelCount;
            axis.mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                axis.mEntries[i] = (float) (min + i * interval);
            }
        } else {
            double raw = range / labelCount;
            float granularity = axis.getGranularity();
            if (axis.isGranularityEnabled() && granularity >= 1f) {
                // Whole steps of the granularity (categories, counts).
                interval = Math.max(granularity, Math.ceil(raw / granularity) * granularity);
            } else {
                // The library rounds the raw step to one significant digit and moves to ten times
                // the magnitude only when that digit is above 5, so it can step by 3 or 4; this
                // stub snaps to 1, 2, 5 or 10 times the magnitude. For example, a range of 70 over
                // 6 labels gives raw 11.67 and r 1.167, so the step here is 20 where the library
                // uses 10.
                double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
                double r = raw / magnitude;
                interval = (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * magnitude;
                if (axis.isGranularityEnabled() && interval < granularity) {
                    interval = granularity;
                }
            }
            double first = Math.ceil(min / interval) * interval;
            double last = Math.floor(max / interval) * interval;
            int n = last >= first ? (int) Math.round((last - first) / interval) + 1 : 0;
            axis.mEntryCount = n;
            axis.mEntries = new float[n];
            for (int i = 0; i < n; i++) {
                double v = first + i * interval;
                axis.mEntries[i] = v == 0 ? 0f : (float) v;
            }
        }
        axis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    /** Where an entry's label goes: on it, or half a step after it with centered labels. */
    protected static float labelPosition(AxisBase axis, int index) {
        float v = axis.mEntries[index];
        if (axis.isCenterAxisLabelsEnabled()) {
            float step = axis.mEntryCount > 1 ? axis.mEntries[1] - axis.mEntries[0] : axis.mAxisRange;
            v += step / 2f;
        }
        return v;
    }

    protected float xToPixel(float x) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return mContent.left + (range == 0 ? 0 : (x - mXAxis.mAxisMinimum) / range * mContent.width());
    }

    protected float yToPixel(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        return mContent.bottom - (range == 0 ? 0 : (y - axis.mAxisMinimum) / range * mContent.height());
    }

    private float maxLabelWidth(YAxis axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float w = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            w = Math.max(w, mTextPaint.measureText(axis.getFormattedLabel(i)));
        }
        return w;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        computeAxisEntries(mXAxis);
        computeAxisEntries(mAxisLeft);
        computeAxisEntries(mAxisRight);
        boolean leftLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean rightLabels = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled();
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float xTextHeight = dp(mXAxis.getTextSize()) + dp(mXAxis.getYOffset()) + dp(2f);
        boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xOnBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        mContent.set(area.left + (leftLabels ? maxLabelWidth(mAxisLeft) + dp(6f) : dp(8f)),
                area.top + (xLabels && xOnTop ? xTextHeight : dp(8f)),
                area.right - (rightLabels ? maxLabelWidth(mAxisRight) + dp(6f) : dp(8f)),
                area.bottom - (xLabels && xOnBottom ? xTextHeight : dp(4f)));
        mViewPortHandler.restrainViewPort(mContent.left, mContent.top, getWidth() - mContent.right, getHeight() - mContent.bottom);
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mShapePaint.setStyle(Paint.Style.FILL);
            mShapePaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mShapePaint);
        }
        mShapePaint.setStyle(Paint.Style.STROKE);
        mShapePaint.setStrokeWidth(dp(0.5f));
        // Grid lines
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mShapePaint.setColor(mXAxis.getGridColor());
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float px = xToPixel(mXAxis.mEntries[i]);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mShapePaint);
            }
        }
        // Only one axis's horizontal grid lines are drawn: the left axis's, or the right axis's
        // when the left is disabled. The library draws grid lines for each enabled y axis that has
        // them switched on.
        YAxis gridAxis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        if (gridAxis.isEnabled() && gridAxis.isDrawGridLinesEnabled()) {
            mShapePaint.setColor(gridAxis.getGridColor());
            for (int i = 0; i < gridAxis.mEntryCount; i++) {
                float py = yToPixel(gridAxis.mEntries[i], gridAxis.getAxisDependency());
                canvas.drawLine(mContent.left, py, mContent.right, py, mShapePaint);
            }
        }
        // Axis lines
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mShapePaint.setColor(mXAxis.getAxisLineColor());
            if (xOnBottom) {
                canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mShapePaint);
            }
            if (xOnTop) {
                canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mShapePaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mShapePaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mShapePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mShapePaint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mShapePaint);
        }
        if (mDrawBorders) {
            mShapePaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mShapePaint);
        }
        // Labels
        Paint.FontMetrics fm;
        if (xLabels) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            fm = mTextPaint.getFontMetrics();
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float pos = labelPosition(mXAxis, i);
                if (pos < mXAxis.mAxisMinimum || pos > mXAxis.mAxisMaximum) {
                    continue;
                }
                String label = mXAxis.getFormattedLabel(i);
                // The outer labels are moved in so they stay inside the view.
                float half = mTextPaint.measureText(label) / 2f;
                // The library moves the outer labels inside only when avoid-first-last-clipping is
                // switched on, which is off by default; this stub always clamps them. For example,
                // a 40 px wide label at x = 5 is drawn centred at 20.
                float px = Math.max(half, Math.min(getWidth() - half, xToPixel(pos)));
                if (xOnBottom) {
                    canvas.drawText(label, px, mContent.bottom + dp(mXAxis.getYOffset()) - fm.ascent, mTextPaint);
                }
                if (xOnTop) {
                    canvas.drawText(label, px, mContent.top - dp(mXAxis.getYOffset()) - fm.descent, mTextPaint);
                }
            }
        }
        if (leftLabels) {
            drawYLabels(canvas, mAxisLeft, mContent.left - dp(3f), Paint.Align.RIGHT);
        }
        if (rightLabels) {
            drawYLabels(canvas, mAxisRight, mContent.right + dp(3f), Paint.Align.LEFT);
        }
        canvas.save();
        canvas.clipRect(mContent.left - dp(4f), mContent.top - dp(16f), mContent.right + dp(4f), mContent.bottom + dp(1f));
        drawData(canvas);
        canvas.restore();
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(align);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < axis.mEntryCount; i++) {
            float py = yToPixel(axis.mEntries[i], axis.getAxisDependency());
            canvas.drawText(axis.getFormattedLabel(i), x, py - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    /** Draws the series inside mContent. */
    protected abstract void drawData(Canvas canvas);
}

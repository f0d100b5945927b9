// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.charts.BarChart (no registry serves
// the library): keeps its BarData and draws each entry as a bar from zero to its value, with the
// value above (or inside the top of) the bar when the series asks for it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    protected boolean mDrawValueAboveBar = true;
    protected boolean mDrawBarShadow = false;
    protected boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** With fitBars the x range reaches half a bar past the outer entries, so no bar is cut. */
    @Override
    protected void calcXRange() {
        if (mFitBars) {
            float half = mData.getBarWidth() / 2f;
            mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        } else {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
        }
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /** Groups the data's series side by side (see BarData.groupBars) and redraws. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = barRect(e.getX() - half, e.getX() + half, e.getY(), set);
                mShapePaint.setStyle(Paint.Style.FILL);
                mShapePaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mShapePaint);
                if (set.isDrawValuesEnabled()) {
                    drawBarValue(canvas, set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler), bar, e.getY() < 0, set);
                }
            }
        }
    }

    /** The bar from zero to value between x positions from and to, in pixels. */
    protected RectF barRect(float from, float to, float value, IBarDataSet set) {
        float zero = yToPixel(Math.max(0f, getAxis(set.getAxisDependency()).mAxisMinimum), set.getAxisDependency());
        float top = yToPixel(value, set.getAxisDependency());
        return new RectF(xToPixel(from), Math.min(zero, top), xToPixel(to), Math.max(zero, top));
    }

    protected void drawBarValue(Canvas canvas, String text, RectF bar, boolean negative, IBarDataSet set) {
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float y;
        if (negative) {
            y = mDrawValueAboveBar ? bar.bottom + dp(3f) - fm.ascent : bar.bottom - dp(3f);
        } else {
            y = mDrawValueAboveBar ? bar.top - dp(3f) : bar.top + dp(3f) - fm.ascent;
        }
        canvas.drawText(text, bar.centerX(), y, mTextPaint);
    }
}

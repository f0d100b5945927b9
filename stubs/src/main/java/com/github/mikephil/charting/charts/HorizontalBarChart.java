// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.charts.HorizontalBarChart (no
// registry serves the library): a BarChart turned on its side. The x axis (categories) runs down
// the left edge, the values run to the right; the bars and their values are drawn plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        // Entries are computed for the value axis, but none of that axis is drawn: no value labels
        // and no grid lines on either axis. The library draws the left axis along the top and the
        // right axis along the bottom.
        computeAxisEntries(mXAxis);
        computeAxisEntries(mAxisLeft);
        float labelWidth = 0f;
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        if (xLabels) {
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                labelWidth = Math.max(labelWidth, mTextPaint.measureText(mXAxis.getFormattedLabel(i)));
            }
        }
        // Room on the right for the value texts.
        mContent.set(area.left + labelWidth + dp(8f), area.top + dp(8f), area.right - dp(40f), area.bottom - dp(8f));
        mViewPortHandler.restrainViewPort(mContent.left, mContent.top, getWidth() - mContent.right, getHeight() - mContent.bottom);
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mShapePaint.setStyle(Paint.Style.STROKE);
            mShapePaint.setStrokeWidth(dp(0.5f));
            mShapePaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mShapePaint);
        }
        if (xLabels) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float pos = labelPosition(mXAxis, i);
                if (pos < mXAxis.mAxisMinimum || pos > mXAxis.mAxisMaximum) {
                    continue;
                }
                canvas.drawText(mXAxis.getFormattedLabel(i), mContent.left - dp(4f),
                        categoryToPixel(pos) - (fm.ascent + fm.descent) / 2f, mTextPaint);
            }
        }
        drawData(canvas);
    }

    /** x (category) runs from the top down. */
    private float categoryToPixel(float x) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return mContent.top + (range == 0 ? 0 : (x - mXAxis.mAxisMinimum) / range * mContent.height());
    }

    /** Values run from the left to the right. */
    private float valueToPixel(float y, IBarDataSet set) {
        float min = getAxis(set.getAxisDependency()).mAxisMinimum;
        float max = getAxis(set.getAxisDependency()).mAxisMaximum;
        float range = max - min;
        return mContent.left + (range == 0 ? 0 : (y - min) / range * mContent.width());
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
                float zero = valueToPixel(Math.max(0f, getAxis(set.getAxisDependency()).mAxisMinimum), set);
                float end = valueToPixel(e.getY(), set);
                RectF bar = new RectF(Math.min(zero, end), categoryToPixel(e.getX() - half),
                        Math.max(zero, end), categoryToPixel(e.getX() + half));
                mShapePaint.setStyle(Paint.Style.FILL);
                mShapePaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mShapePaint);
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    mTextPaint.setColor(set.getValueTextColor());
                    Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                    String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                    float x;
                    // The value text always sits by the bar's right edge, negative bars included,
                    // whereas the library places it past the bar's end on whichever side the bar
                    // grows.
                    if (mDrawValueAboveBar) {
                        mTextPaint.setTextAlign(Paint.Align.LEFT);
                        x = bar.right + dp(3f);
                    } else {
                        mTextPaint.setTextAlign(Paint.Align.RIGHT);
                        x = bar.right - dp(3f);
                    }
                    canvas.drawText(text, x, bar.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
                }
            }
        }
    }
}

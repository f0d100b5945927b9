// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.charts.PieChart (no registry serves
// the library): keeps its PieData and draws the slices clockwise from the rotation angle, the hole
// with its centre text, and the slice values (in percent when asked) and labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends PieRadarChartBase<PieData> {

    private boolean mUsePercentValues = false;
    private CharSequence mCenterText = "";
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    /**
     * This radius is only kept for reading back. Unlike the library, no translucent ring is drawn
     * at it.
     */
    private float mTransparentCircleRadiusPercent = 55f;
    private int mHoleColor = Color.WHITE;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Slice values are shown as their percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        IPieDataSet set = mData.getDataSet();
        float radius = Math.min(area.width(), area.height()) / 2f - dp(4f);
        if (set == null || radius <= 0) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        mViewPortHandler.restrainViewPort(circle.left, circle.top, getWidth() - circle.right, getHeight() - circle.bottom);
        float total = mData.getYValueSum();
        float holeRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        float angle = getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total == 0 ? 0f : Math.abs(e.getY()) / total * 360f;
            mShapePaint.setStyle(Paint.Style.FILL);
            mShapePaint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, sweep, true, mShapePaint);
            // Slice space is drawn as a stroke in the hole colour over each slice's edges, whereas
            // the library cuts the gap out of the slices themselves.
            if (set.getSliceSpace() > 0 && set.getEntryCount() > 1) {
                mShapePaint.setStyle(Paint.Style.STROKE);
                mShapePaint.setStrokeWidth(dp(set.getSliceSpace()));
                mShapePaint.setColor(mHoleColor);
                canvas.drawArc(circle, angle, sweep, true, mShapePaint);
            }
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            float r = (radius + holeRadius) / 2f;
            float tx = cx + (float) Math.cos(mid) * r;
            float ty = cy + (float) Math.sin(mid) * r;
            if (set.isDrawValuesEnabled() && sweep > 0) {
                float value = mUsePercentValues && total != 0 ? e.getY() / total * 100f : e.getY();
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler), tx, ty, mTextPaint);
                ty += mTextPaint.getTextSize();
            }
            if (mDrawEntryLabels && sweep > 0 && !TextUtils.isEmpty(e.getLabel())) {
                mTextPaint.setTextSize(dp(mEntryLabelTextSize));
                mTextPaint.setColor(mEntryLabelColor);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(e.getLabel(), tx, ty, mTextPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mShapePaint.setStyle(Paint.Style.FILL);
            mShapePaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, holeRadius, mShapePaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mTextPaint.setTextSize(dp(mCenterTextSize));
            mTextPaint.setColor(mCenterTextColor);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // Centre text breaks only at newlines and loses any styling spans, while the library
            // lays it out with wrapping inside the hole.
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = mTextPaint.getFontSpacing();
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float y = cy - lineHeight * (lines.length - 1) / 2f - (fm.ascent + fm.descent) / 2f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mTextPaint);
                y += lineHeight;
            }
        }
    }
}

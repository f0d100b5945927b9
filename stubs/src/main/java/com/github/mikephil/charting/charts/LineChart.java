// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.charts.LineChart (no registry
// serves the library): keeps its LineData and draws each line as straight segments, with its
// point circles, fill and value texts when the series asks for them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xToPixel(e.getX());
                float py = yToPixel(e.getY(), set.getAxisDependency());
                // Points are always joined by straight segments, and the set's mode is ignored. In
                // the library that mode can give cubic or stepped lines.
                if (i == 0) {
                    line.moveTo(px, py);
                } else {
                    line.lineTo(px, py);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                float base = yToPixel(Math.max(getAxis(set.getAxisDependency()).mAxisMinimum, 0f), set.getAxisDependency());
                fill.lineTo(xToPixel(set.getEntryForIndex(set.getEntryCount() - 1).getX()), base);
                fill.lineTo(xToPixel(set.getEntryForIndex(0).getX()), base);
                fill.close();
                mShapePaint.setStyle(Paint.Style.FILL);
                mShapePaint.setColor(set.getFillColor());
                // The fill alpha is fixed at 85 here instead of being read from the set's fill
                // alpha.
                mShapePaint.setAlpha(85);
                canvas.drawPath(fill, mShapePaint);
                mShapePaint.setAlpha(255);
            }
            mShapePaint.setStyle(Paint.Style.STROKE);
            mShapePaint.setStrokeWidth(dp(set.getLineWidth()));
            mShapePaint.setColor(set.getColor());
            canvas.drawPath(line, mShapePaint);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xToPixel(e.getX());
                float py = yToPixel(e.getY(), set.getAxisDependency());
                if (set.isDrawCirclesEnabled()) {
                    mShapePaint.setStyle(Paint.Style.FILL);
                    mShapePaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()), mShapePaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The hole is always white, ignoring any hole colour given to the data
                        // set.
                        mShapePaint.setColor(Color.WHITE);
                        canvas.drawCircle(px, py, dp(set.getCircleRadius()) / 2f, mShapePaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler),
                            px, py - dp(set.getCircleRadius()) - dp(3f), mTextPaint);
                }
            }
        }
    }
}

// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.charts.Chart (no registry serves
// the library). A chart is only a renderer, so this stand-in is a plain View: it keeps the data,
// x axis, legend and description it is given so they can be read back, and draws them plainly
// (a text when there is no data, a legend row, the description, and what a subclass draws in the
// rest). No touch handling, highlighting or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData = null;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected XAxis mXAxis = new XAxis();
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    private float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;

    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Keeps the data, recomputes axes and legend from it and redraws. */
    public void setData(T data) {
        // Unlike the library, whose setData leaves the redraw to a later invalidate() by the
        // caller, this version redraws itself, and a null argument also redraws.
        mData = data;
        if (data != null) {
            notifyDataSetChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data; the chart shows its no-data text again. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Call after the data changed: recomputes the axes' ranges and the legend. */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        calcMinMax();
        computeLegend();
    }

    protected abstract void calcMinMax();

    /** One legend entry per series, or per slice for a pie. */
    protected void computeLegend() {
        List<LegendEntry> entries = new ArrayList<>();
        // A data set that is not a pie gets a single legend entry in set.getColor(), whereas the
        // library adds one entry per colour of the set and puts the set label on the last of them.
        // A pie set here also lacks the library's closing entry that carries the set label.
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set instanceof IPieDataSet) {
                IPieDataSet pie = (IPieDataSet) set;
                for (int i = 0; i < pie.getEntryCount(); i++) {
                    entries.add(new LegendEntry(pie.getEntryForIndex(i).getLabel(), mLegend.getForm(),
                            mLegend.getFormSize(), Float.NaN, null, pie.getColor(i)));
                }
            } else {
                entries.add(new LegendEntry(set.getLabel(), mLegend.getForm(), mLegend.getFormSize(),
                        Float.NaN, null, set.getColor()));
            }
        }
        mLegend.setEntries(entries);
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    /**
     * Touch and highlight flags are only stored here. Nothing in this version handles touches or
     * highlights, while the library's touch listener reads them.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    /**
     * Gives back the dp value as passed to setExtraOffsets, whereas the library stores and returns
     * the offset already converted to pixels. Here dp() converts it only when drawing.
     */
    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    public float getExtraTopOffset() {
        return mExtraTopOffset;
    }

    public float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        if (isEmpty()) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mTextPaint.setColor(mNoDataTextColor);
                mTextPaint.setTextSize(dp(12f));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        calcMinMax();
        RectF area = new RectF(getPaddingLeft() + dp(mExtraLeftOffset), getPaddingTop() + dp(mExtraTopOffset),
                getWidth() - getPaddingRight() - dp(mExtraRightOffset),
                getHeight() - getPaddingBottom() - dp(mExtraBottomOffset));
        drawLegend(canvas, area);
        drawChart(canvas, area);
        drawDescription(canvas);
    }

    /** Draws the data in area (what the legend left free). */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /**
     * Draws the legend entries that have a label, in a column at the side for a vertical legend
     * aligned left or right, else in rows at the top or bottom, and takes that room off area.
     */
    protected void drawLegend(Canvas canvas, RectF area) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<LegendEntry> shown = new ArrayList<>();
        for (LegendEntry e : mLegend.getEntries()) {
            if (!TextUtils.isEmpty(e.label) && e.form != Legend.LegendForm.NONE) {
                shown.add(e);
            }
        }
        if (shown.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(mLegend.getFormSize());
        float gap = dp(5f);
        float lineHeight = Math.max(form, mTextPaint.getTextSize()) + dp(mLegend.getYOffset());
        boolean column = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL
                && mLegend.getHorizontalAlignment() != Legend.LegendHorizontalAlignment.CENTER;
        if (column) {
            float width = 0f;
            for (LegendEntry e : shown) {
                width = Math.max(width, form + gap + mTextPaint.measureText(e.label));
            }
            width += 2 * dp(mLegend.getXOffset());
            boolean right = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT;
            float left = right ? area.right - width + dp(mLegend.getXOffset()) : area.left + dp(mLegend.getXOffset());
            float top = area.centerY() - shown.size() * lineHeight / 2f;
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top = area.top;
            } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                top = area.bottom - shown.size() * lineHeight;
            }
            for (LegendEntry e : shown) {
                drawLegendEntry(canvas, e, left, top + lineHeight / 2f, form, gap);
                top += lineHeight;
            }
            if (!mLegend.isDrawInsideEnabled()) {
                if (right) {
                    area.right -= width;
                } else {
                    area.left += width;
                }
            }
            return;
        }
        // Rows: entries left to right, a new row when the next one would not fit.
        List<List<LegendEntry>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        float avail = area.width() - 2 * dp(mLegend.getXOffset());
        List<LegendEntry> row = new ArrayList<>();
        float rowWidth = 0f;
        for (LegendEntry e : shown) {
            float w = form + gap + mTextPaint.measureText(e.label) + 2 * gap;
            if (!row.isEmpty() && rowWidth + w > avail) {
                rows.add(row);
                rowWidths.add(rowWidth);
                row = new ArrayList<>();
                rowWidth = 0f;
            }
            row.add(e);
            rowWidth += w;
        }
        rows.add(row);
        rowWidths.add(rowWidth);
        float height = rows.size() * lineHeight + dp(mLegend.getYOffset());
        boolean top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? area.top + dp(mLegend.getYOffset()) : area.bottom - height + dp(mLegend.getYOffset());
        for (int r = 0; r < rows.size(); r++) {
            float x;
            if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
                x = area.centerX() - rowWidths.get(r) / 2f;
            } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                x = area.right - dp(mLegend.getXOffset()) - rowWidths.get(r);
            } else {
                x = area.left + dp(mLegend.getXOffset());
            }
            for (LegendEntry e : rows.get(r)) {
                drawLegendEntry(canvas, e, x, y + lineHeight / 2f, form, gap);
                x += form + gap + mTextPaint.measureText(e.label) + 2 * gap;
            }
            y += lineHeight;
        }
        if (!mLegend.isDrawInsideEnabled()) {
            if (top) {
                area.top += height;
            } else {
                area.bottom -= height;
            }
        }
    }

    private void drawLegendEntry(Canvas canvas, LegendEntry e, float x, float centerY, float form, float gap) {
        mShapePaint.setStyle(Paint.Style.FILL);
        mShapePaint.setColor(e.formColor);
        if (e.form == Legend.LegendForm.CIRCLE) {
            canvas.drawCircle(x + form / 2f, centerY, form / 2f, mShapePaint);
        } else if (e.form == Legend.LegendForm.LINE) {
            canvas.drawRect(x, centerY - dp(1f), x + form, centerY + dp(1f), mShapePaint);
        } else if (e.form != Legend.LegendForm.EMPTY) {
            canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mShapePaint);
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(e.label, x + form + gap, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }

    private void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || TextUtils.isEmpty(mDescription.getText())) {
            return;
        }
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(mDescription.getXOffset()),
                getHeight() - getPaddingBottom() - dp(mDescription.getYOffset()), mTextPaint);
    }
}

// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.data.BaseDataSet (no registry
// serves the library): a series' label, colours and value-text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one series' label, colours, axis side and value-text settings, starting with a single
 * default colour.
 */
public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {

    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    protected List<Integer> mColors = new ArrayList<>();
    private String mLabel = "DataSet";
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected IValueFormatter mValueFormatter;
    protected boolean mDrawValues = true;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 10f;
    protected boolean mHighlightEnabled = true;
    protected boolean mVisible = true;

    public BaseDataSet() {
        mColors.add(DEFAULT_COLOR);
    }

    public BaseDataSet(String label) {
        this();
        mLabel = label;
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    /** Colours repeat when there are more entries than colours. */
    @Override
    public int getColor(int index) {
        // Math.abs lets a negative index wrap here, where MPAndroidChart takes index % size and so
        // throws for it.
        return mColors.get(Math.abs(index) % mColors.size());
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(color);
        }
        // An empty colour list falls back to the default colour here, where MPAndroidChart keeps
        // the list empty.
        if (mColors.isEmpty()) {
            mColors.add(DEFAULT_COLOR);
        }
    }

    public void setColors(List<Integer> colors) {
        mColors.clear();
        mColors.addAll(colors);
        if (mColors.isEmpty()) {
            mColors.add(DEFAULT_COLOR);
        }
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public void setLabel(String label) {
        mLabel = label;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    /** The formatter given, or one with one decimal. */
    @Override
    public IValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            mValueFormatter = new DefaultValueFormatter(1);
        }
        return mValueFormatter;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    @Override
    public int getValueTextColor() {
        return mValueTextColor;
    }

    /** Size in dp. */
    @Override
    public void setValueTextSize(float size) {
        // Kept in dp here, where MPAndroidChart converts it to pixels on set.
        mValueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }
}

// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.interfaces.datasets.IDataSet (no
// registry serves the library): what a chart reads from one series.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * Declares only part of the library's IDataSet, which also has members to add, remove and find
 * entries.
 */
public interface IDataSet<T extends Entry> {

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getEntryCount();

    T getEntryForIndex(int index);

    void calcMinMax();

    String getLabel();

    void setLabel(String label);

    YAxis.AxisDependency getAxisDependency();

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    void setValueFormatter(IValueFormatter f);

    IValueFormatter getValueFormatter();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    void setValueTextColor(int color);

    int getValueTextColor();

    void setValueTextSize(float size);

    float getValueTextSize();

    void setHighlightEnabled(boolean enabled);

    boolean isHighlightEnabled();

    void setVisible(boolean visible);

    boolean isVisible();
}

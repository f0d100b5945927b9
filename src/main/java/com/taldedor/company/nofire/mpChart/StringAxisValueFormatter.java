/*
 * Turns an MPAndroidChart axis position into a label by truncating the float to an int and using
 * it as an index into the supplied list.
 */
package com.taldedor.company.nofire.mpChart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class StringAxisValueFormatter implements IAxisValueFormatter {

    /**
     * Held by reference, not copied, so later changes to the caller's list change the labels.
     */
    private List<String> mStrs;

    public StringAxisValueFormatter(List<String> strs) {
        mStrs = strs;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Truncation means 2.9 reads index 2; a position outside 0 to size-1 after truncation
        // throws IndexOutOfBoundsException.
        return mStrs.get((int)value);
    }
}

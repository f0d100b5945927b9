/*
 * MPAndroidChart value formatter that labels each data point with StringUtils.double2String
 * applied to the value with 0 as the second argument, ignoring the entry, dataset index and
 * viewport.
 */
package com.taldedor.company.nofire.mpChart;

import com.taldedor.company.nofire.utils.StringUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyValueFormatter2 implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        return StringUtils.double2String(value,0);
    }
}

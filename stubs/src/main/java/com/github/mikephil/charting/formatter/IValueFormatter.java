// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.formatter.IValueFormatter (no
// registry serves the library): turns a data value into the text drawn next to it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}

// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.formatter.DefaultValueFormatter
// (no registry serves the library): a value with a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DefaultValueFormatter implements IValueFormatter {

    private final DecimalFormat mFormat;
    private final int mDecimalDigits;

    /**
     * Unlike the library's default-locale grouped pattern, this stub fixes US symbols without
     * grouping: 12345 with 0 digits gives "12345", not "12,345".
     */
    public DefaultValueFormatter(int digits) {
        mDecimalDigits = digits;
        StringBuilder pattern = new StringBuilder("0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        mFormat = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }

    public int getDecimalDigits() {
        return mDecimalDigits;
    }
}

// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.formatter.DefaultAxisValueFormatter
// (no registry serves the library): an axis label with a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DefaultAxisValueFormatter implements IAxisValueFormatter {

    private final DecimalFormat mFormat;
    private final int mDigits;

    /**
     * Unlike the library, this stub has no thousands grouping and fixed US symbols: 12345 gives
     * "12345", not "12,345".
     */
    public DefaultAxisValueFormatter(int digits) {
        mDigits = digits;
        StringBuilder pattern = new StringBuilder("0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        mFormat = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value);
    }

    public int getDecimalDigits() {
        return mDigits;
    }
}

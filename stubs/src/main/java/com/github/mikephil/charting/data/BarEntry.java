// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.data.BarEntry (no registry serves
// the library): one bar, at x with height y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}

// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.interfaces.datasets.IPieDataSet
// (no registry serves the library): what a pie chart reads from its slices.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {

    float getSliceSpace();

    float getSelectionShift();
}

// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.interfaces.datasets.IBarDataSet
// (no registry serves the library): what a bar chart reads from one bar series.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {
}

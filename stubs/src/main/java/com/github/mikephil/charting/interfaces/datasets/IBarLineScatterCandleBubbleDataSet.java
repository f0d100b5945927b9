// Stand-in for MPAndroidChart v3.0.x
// com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet (no registry
// serves the library): a series drawn against x and y axes.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {

    int getHighLightColor();
}

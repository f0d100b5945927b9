// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.data.BarData (no registry serves
// the library): the bar series of a bar chart, their bar width and side-by-side grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {

    /** Bar width in x-axis units. */
    private float mBarWidth = 0.85f;

    public BarData() {
        super();
    }

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /** Width one group takes on the x axis: a bar and its gap per series, plus the gap between groups. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
    }

    /**
     * Puts the i-th bar of every series side by side: group i starts at fromX + i * group width,
     * with half the group gap before the first bar and half a bar gap on each side of every bar.
     * A series with fewer entries leaves its places in the later groups empty.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mDataSets.size() <= 1) {
            throw new RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.");
        }
        int groups = 0;
        for (IBarDataSet set : mDataSets) {
            groups = Math.max(groups, set.getEntryCount());
        }
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < groups; i++) {
            float groupStart = fromX + i * groupWidth;
            for (int k = 0; k < mDataSets.size(); k++) {
                IBarDataSet set = mDataSets.get(k);
                if (i < set.getEntryCount()) {
                    float x = groupStart + groupSpace / 2f + k * (mBarWidth + barSpace) + barSpace / 2f + mBarWidth / 2f;
                    set.getEntryForIndex(i).setX(x);
                }
            }
        }
        notifyDataChanged();
    }
}

// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.components.YAxis (no registry
// serves the library): a value axis on the left or right, with room kept above and below the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    /** Room above the highest value, in percent of the data range. */
    protected float mSpacePercentTop = 10f;
    /** Room below the lowest value, in percent of the data range. */
    protected float mSpacePercentBottom = 10f;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mXOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    public float getSpaceBottom() {
        return mSpacePercentBottom;
    }

    /** As AxisBase, plus the room above and below wherever the end was not set. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = mCustomAxisMax ? max : max + 1f;
            min = mCustomAxisMin ? min : min - 1f;
            range = Math.abs(max - min);
        }
        if (!mCustomAxisMin) {
            min -= range / 100f * mSpacePercentBottom;
        }
        if (!mCustomAxisMax) {
            max += range / 100f * mSpacePercentTop;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }
}

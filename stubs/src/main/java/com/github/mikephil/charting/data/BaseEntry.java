// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.data.BaseEntry (no registry serves
// the library): a y value with an optional object attached.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {

    private float y = 0f;
    private Object mData = null;

    public BaseEntry() {
    }

    public BaseEntry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}

// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.data.Entry (no registry serves the
// library): one data point, x and y.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {

    private float x = 0f;

    public Entry() {
    }

    public Entry(float x, float y) {
        super(y);
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + getY();
    }
}

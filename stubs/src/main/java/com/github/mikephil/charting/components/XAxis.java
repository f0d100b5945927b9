// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.components.XAxis (no registry
// serves the library): the horizontal axis, where it sits and how its labels turn.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    protected float mLabelRotationAngle = 0f;

    public XAxis() {
        mYOffset = 4f;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    /** Angle in degrees the labels are turned by. */
    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }
}

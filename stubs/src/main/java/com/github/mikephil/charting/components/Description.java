// Stand-in for MPAndroidChart v3.0.x com.github.mikephil.charting.components.Description (no
// registry serves the library): the small text in a chart's corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public Description() {
        mTextSize = 8f;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

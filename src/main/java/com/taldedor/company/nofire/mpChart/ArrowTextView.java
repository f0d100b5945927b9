/*
 * Draws a filled rounded rectangle with a downward-pointing triangle centred under it as the
 * background, then paints the TextView's normal text on top. Size and colour come from
 * ArrowTextView styleable attributes read in ini, or from the setters, each of which calls
 * invalidate so the next onDraw uses the new value. The rectangle spans the view's height minus
 * arrowHeight, and the triangle fills the strip below it.
 */
package com.taldedor.company.nofire.mpChart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.taldedor.company.nofire.R;

public class ArrowTextView extends TextView {

    private float arrowHeight;
    private float arrowWidth;
    private float radius;
    private int color;

    /**
     * Reads the four styleable values, defaulting each dimension to 0 and the colour to Color.RED;
     * recycle must follow because TypedArray instances are pooled.
     */
    private void ini(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ArrowTextView);
        radius = a.getDimension(R.styleable.ArrowTextView_radius, 0);
        arrowHeight = a.getDimension(R.styleable.ArrowTextView_arrowHeight, 0);
        arrowWidth = a.getDimension(R.styleable.ArrowTextView_arrowWidth, 0);
        color = a.getColor(R.styleable.ArrowTextView_bgColor, Color.RED);
        a.recycle();
    }

    public ArrowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ini(context, attrs);
    }

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context, attrs);
    }

    /**
     * Skips ini, so all three dimensions and color start at 0; onDraw then substitutes its pixel
     * defaults and red.
     */
    public ArrowTextView(Context context) {
        super(context);
    }

    public void setArrowWidth(float w) {
        arrowWidth = w;
        invalidate();
    }

    public void setArrowHeight(float h) {
        arrowHeight = h;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setBgColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint p = new Paint();
        // A colour of 0, which is transparent and is also the starting value after the
        // one-argument constructor, is drawn as red, so setBgColor cannot make the background
        // transparent.
        p.setColor(color == 0 ? Color.RED : color);
        p.setAntiAlias(true);

        // Zero means unset, and each fallback is written back to its field, so it persists across
        // later draws. COMPLEX_UNIT_PX returns the number unchanged, so the defaults are 5, 20 and
        // 15 raw pixels with no density scaling.
        if (radius == 0) {
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5, getResources().getDisplayMetrics());
        }

        if (arrowWidth == 0) {
            arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics());
        }

        if (arrowHeight == 0) {
            arrowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics());
        }

        int w = getWidth();
        // Body height; for example, a 100px-tall view with arrowHeight 15 gives a rectangle from
        // y=0 to 85 and a tip at y=100.
        Float h = getHeight() - arrowHeight;

        RectF rectF = new RectF(0, 0, getWidth(), h);
        canvas.drawRoundRect(rectF, radius, radius, p);

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(w / 2, h + arrowHeight);// 此点为多边形的起点
        // The triangle's base sits at h - 1, one pixel inside the rectangle, so no gap shows
        // between body and arrow. With w=200 and arrowWidth 20 the base runs from x=90 to 110; w /
        // 2 is integer division, so an odd width centres half a pixel left.
        path.lineTo(w / 2 - arrowWidth / 2, h - 1);
        path.lineTo(w / 2 + arrowWidth / 2, h - 1);
        path.lineTo(w / 2, h + arrowHeight);
        path.close();
        canvas.drawPath(path, p);
        // The superclass draws last so the text lands over the shapes instead of being covered by
        // them.
        super.onDraw(canvas);
    }
}

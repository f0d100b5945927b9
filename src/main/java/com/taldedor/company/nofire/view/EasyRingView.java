package com.taldedor.company.nofire.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆环: a ring of coloured arcs, one per {share, "#RRGGBB"} pair, drawn clockwise from 12 o'clock
 * one after another. A share is a fraction of the full ring (1 = the whole ring); when the shares
 * add up to more than 1 they are taken as counts and each arc gets its part of the total.
 */
public class EasyRingView extends View {

    private static final int TRACK_COLOR = Color.parseColor("#F3F3F3");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<String[]> angleAndColorList = new ArrayList<>();
    private final List<Float> sweepAngles = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawTrack = true;
    private int ringWidth;

    public EasyRingView(Context context) {
        this(context, null);
    }

    public EasyRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    /**
     * Replaces the arcs.
     *
     * @param drawTrack whether the part of the ring no arc covers shows as a light grey track
     * @param list      pairs of {share as text, colour as "#RRGGBB"}; unreadable shares count 0,
     *                  unreadable colours show grey
     */
    public void setAngleAndColorList(boolean drawTrack, List<String[]> list) {
        this.drawTrack = drawTrack;
        angleAndColorList.clear();
        sweepAngles.clear();
        colors.clear();
        if (list != null) {
            float sum = 0f;
            List<Float> shares = new ArrayList<>();
            for (String[] item : list) {
                float share = 0f;
                try {
                    share = Math.max(0f, Float.parseFloat(item[0].trim()));
                } catch (RuntimeException e) {
                    // not a number: no arc
                }
                if (Float.isNaN(share) || Float.isInfinite(share)) {
                    share = 0f;
                }
                int color = Color.GRAY;
                try {
                    color = Color.parseColor(item[1].trim());
                } catch (RuntimeException e) {
                    // not a colour: grey
                }
                angleAndColorList.add(item);
                shares.add(share);
                colors.add(color);
                sum += share;
            }
            float divisor = sum > 1f ? sum : 1f;
            for (float share : shares) {
                sweepAngles.add(share / divisor * 360f);
            }
        }
        invalidate();
    }

    /** The pairs last given to setAngleAndColorList. */
    public List<String[]> getAngleAndColorList() {
        return new ArrayList<>(angleAndColorList);
    }

    /** Degrees each arc takes, in order. */
    public List<Float> getSweepAngles() {
        return new ArrayList<>(sweepAngles);
    }

    /** Ring thickness in pixels. */
    public void setRingWidth(int px) {
        ringWidth = Math.max(1, px);
        invalidate();
    }

    public int getRingWidth() {
        return ringWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float stroke = Math.min(ringWidth, size / 2f);
        float left = getPaddingLeft() + (w - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (h - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);
        if (drawTrack) {
            paint.setColor(TRACK_COLOR);
            canvas.drawArc(oval, 0f, 360f, false, paint);
        }
        float start = -90f;
        for (int i = 0; i < sweepAngles.size(); i++) {
            float sweep = sweepAngles.get(i);
            if (sweep <= 0f) {
                continue;
            }
            paint.setColor(colors.get(i));
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}

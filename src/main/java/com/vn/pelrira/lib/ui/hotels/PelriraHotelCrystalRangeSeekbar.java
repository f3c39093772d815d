/*
 * Draws a grey track from min to max and a green selected segment with a circle at each end. The
 * chained setters only stage values in the p-fields; apply() copies them into the live fields,
 * clamps the starting thumbs into range and redraws. A touch maps its x position across the track
 * to a value, rounds it to the step and moves one thumb.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb price range bar of the old hotel filter. Values are set through the chained setters
 * and take effect on apply(); a drag moves the nearer thumb in steps, keeping the thumbs gap apart.
 */
public class PelriraHotelCrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0, maxValue = 100, gap = 0, steps = 0;
    private float minStart = 0, maxStart = 100;
    private float selectedMin = 0, selectedMax = 100;
    /**
     * Values staged by the setters; pGap and pSteps start at 0 and the rest mirror the defaults,
     * so apply() with no setters keeps 0..100 with no gap or steps.
     */
    private float pMinValue, pMaxValue, pGap, pSteps, pMinStart, pMaxStart;

    public PelriraHotelCrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public PelriraHotelCrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        pMinValue = minValue;
        pMaxValue = maxValue;
        pMinStart = minStart;
        pMaxStart = maxStart;
    }

    public PelriraHotelCrystalRangeSeekbar setMinValue(float value) {
        pMinValue = value;
        return this;
    }

    public PelriraHotelCrystalRangeSeekbar setMaxValue(float value) {
        pMaxValue = value;
        return this;
    }

    public PelriraHotelCrystalRangeSeekbar setGap(float value) {
        pGap = value;
        return this;
    }

    public PelriraHotelCrystalRangeSeekbar setSteps(float value) {
        pSteps = value;
        return this;
    }

    public PelriraHotelCrystalRangeSeekbar setMinStartValue(float value) {
        pMinStart = value;
        return this;
    }

    public PelriraHotelCrystalRangeSeekbar setMaxStartValue(float value) {
        pMaxStart = value;
        return this;
    }

    public void apply() {
        minValue = pMinValue;
        // A max below min is raised to min, giving a zero range, in which toX puts every value at
        // the left end.
        maxValue = Math.max(pMaxValue, pMinValue);
        gap = pGap;
        steps = pSteps;
        minStart = pMinStart;
        maxStart = pMaxStart;
        selectedMin = clamp(minStart);
        // The max thumb starts no lower than the min thumb, e.g. range 0..100 with starts 70 and
        // 30 gives 70 and 70.
        selectedMax = clamp(Math.max(maxStart, selectedMin));
        invalidate();
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private float toX(float value) {
        float range = maxValue - minValue;
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius();
        // Maps a value linearly between the thumb centres at the two ends; e.g. width 240px, no
        // padding and radius 20px give w 200, so 25 of 0..100 lands at 20 + 50 = 70.
        return getPaddingLeft() + radius() + (range <= 0 ? 0 : (value - minValue) / range * w);
    }

    private float radius() {
        // 10dp thumb radius; the line is a third of it and the measured height three times it.
        return 10 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (radius() * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(minValue), cy, toX(maxValue), cy, paint);
        paint.setColor(0xff2e7d32);
        canvas.drawLine(toX(selectedMin), cy, toX(selectedMax), cy, paint);
        canvas.drawCircle(toX(selectedMin), cy, radius(), paint);
        canvas.drawCircle(toX(selectedMax), cy, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius();
        // Before layout, or when padding leaves no track, the touch is not handled.
        if (w <= 0) return false;
        float value = minValue + (event.getX() - getPaddingLeft() - radius()) / w * (maxValue - minValue);
        // Rounds to the nearest multiple of steps counted from 0, not from minValue; e.g. steps 50
        // turns 124 into 100.
        if (steps > 0) value = Math.round(value / steps) * steps;
        value = clamp(value);
        // The nearer thumb moves and ties go to the min thumb, e.g. 50 on 20..80; a value above
        // selectedMax always moves the max thumb.
        if (Math.abs(value - selectedMin) <= Math.abs(value - selectedMax) && value <= selectedMax) {
            // The gap limits the moved thumb, e.g. max 60 and gap 20 stop min at 40.
            selectedMin = Math.min(value, selectedMax - gap);
        } else {
            selectedMax = Math.max(value, selectedMin + gap);
        }
        invalidate();
        // Every event of the gesture, not only the first touch, moves a thumb and is consumed.
        return true;
    }
}

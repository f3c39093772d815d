/*
 * Draws a vertical dotted line down the horizontal centre of the view in the main_green colour.
 * init builds a paint whose path effect stamps a small circle along the stroke, and onDraw draws
 * one line from the top edge to the bottom edge with that paint. The view's width therefore only
 * decides where the line sits, and its height sets the line's length.
 */
package com.vn.pelrira.core.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.R;

public class GTDashLine extends View {
    private Paint mPaint;

    public GTDashLine(Context context) {
        super(context);
        init();
    }

    public GTDashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GTDashLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GTDashLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        final Resources res = getResources();

        mPaint = new Paint();
        mPaint.setColor(res.getColor(R.color.main_green));
        mPaint.setStyle(Paint.Style.STROKE);

        Path p = new Path();
        // The stamp shape is a circle of radius 3 px centred on the origin, so each dot centres on
        // the line.
        p.addCircle(0f, 0f, 3, Path.Direction.CW);
        // 20 is the advance between stamps: one dot every 20 px, and phase 0 puts the first dot at
        // the top.
        PathDashPathEffect effect = new PathDashPathEffect(p, 20, 0f, PathDashPathEffect.Style.ROTATE);

        mPaint.setPathEffect(effect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getWidth() / 2 is integer division: a width of 15 puts the line at x = 7.
        canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), mPaint);
    }
}

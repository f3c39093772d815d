/*
 * Draws a vertical dotted line in main_green down the horizontal centre of the view. Every
 * constructor calls init, so the paint exists before onDraw runs. The dots come from a path effect
 * that stamps a small circle along the stroke.
 */
package com.vn.pelrira.lib.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.lib.R;

public class GTDashLine extends View {
    private Paint mPaint;

    public GTDashLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GTDashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GTDashLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public GTDashLine(Context context) {
        super(context);
        init();
    }

    private void init() {
        Resources resources = getResources();
        mPaint = new Paint();

        mPaint.setColor(resources.getColor(R.color.main_green));

        mPaint.setStyle(Paint.Style.STROKE);
        Path p = new Path();
        // A circle of radius 3 is about 6 px wide. With an advance of 20 px and phase 0, each dot
        // starts on the first point of the line and leaves a gap of about 14 px.
        p.addCircle(0, 0, 3, Path.Direction.CW);
        mPaint.setPathEffect(new PathDashPathEffect(p,
                20, 0, PathDashPathEffect.Style.ROTATE));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The x position is width / 2 in integer division, so a width of 5 puts the line at x 2.
        // The line runs the full height.
        canvas.drawLine(this.getWidth() / 2, 0, this.getWidth() / 2, this.getHeight(),
                mPaint);
    }
}

/*
 * TextView that draws its normal content and then a 50 by 50 pixel yellow square at its top-left
 * corner. Both constructors call init, so the paint exists before the first draw.
 */
package com.vn.pelrira.core.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class TvDayCell extends TextView {
    public TvDayCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvDayCell(Context context) {
        super(context);
        init();

    }

    Paint _paint;

    private void init() {
        this._paint = new Paint();
        _paint.setColor(Color.YELLOW);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // This is drawn after super.onDraw, so the square covers any text beneath it.
        canvas.drawRect(0, 0, 50, 50, _paint);
    }
}

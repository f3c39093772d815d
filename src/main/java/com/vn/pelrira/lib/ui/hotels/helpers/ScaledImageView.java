/*
 * An ImageView that sizes itself to its drawable's aspect ratio. Without a drawable it falls back
 * to normal ImageView measuring.
 */
package com.vn.pelrira.lib.ui.hotels.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaledImageView  extends ImageView {

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int width, height;
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            // An exact height fixes the height and derives the width from the ratio. Any other
            // height mode takes the width spec's size and derives the height. For example, an
            // 800x600 drawable at width 360 gets height ceil(360*600/800) = 270.
            if (heightMode == MeasureSpec.EXACTLY) {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) Math.ceil((float) height
                        * (float) d.getIntrinsicWidth() / d.getIntrinsicHeight());
            } else {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) Math.ceil((float) width
                        * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

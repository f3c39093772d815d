/*
 * Makes rounded solid, bordered and circular-outline backgrounds, with radii and stroke widths in
 * pixels. solid either returns the shape or sets it on a view. border and borderCircle only set a
 * GradientDrawable on the view and return null, so the caller reaches the shape only through the
 * view's background.
 */
package com.vn.pelrira.core.helpers;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

@SuppressWarnings("ALL")
public class RoundedDrawable {

    public static int DefaultBorderWith = 3;
    public static int DefaultCorner = 20;

    /**
     * All four corners share one radius, given in pixels.
     */
    public static ShapeDrawable solid(int color, int radius){
        float r0 = radius;
        float r1 = radius;
        float r2 = radius;
        float r3 = radius;
        float r4 = radius;
        float r5 = radius;
        float r6 = radius;
        float r7 = radius;
        float[] outerR = new float[]{r0, r1, r2, r3, r4, r5, r6, r7};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        return drawable;

    }

    /**
     * Builds the same shape as solid(int, int) but puts it on v, skipping that step when v is
     * null.
     */
    public static void solid(View v, int color, int radius){
        float r0 = radius;
        float r1 = radius;
        float r2 = radius;
        float r3 = radius;
        float r4 = radius;
        float r5 = radius;
        float r6 = radius;
        float r7 = radius;
        float[] outerR = new float[]{r0, r1, r2, r3, r4, r5, r6, r7};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);

        if (v != null) {
            v.setBackground(drawable);
        }

    }

    /**
     * White fill with a 3 px border in color; nothing is applied when v is null.
     */
    public static ShapeDrawable border(View v, int color, int radius){
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        float pxRadius = radius;
        gd.setCornerRadii(new float[]{pxRadius, pxRadius, pxRadius, pxRadius, pxRadius, pxRadius, pxRadius, pxRadius});
        gd.setColor(Color.WHITE);
        gd.setStroke(3, color);
        if(v != null){
            v.setBackground(gd);
        }
        return null;
    }

    /**
     * An oval with a transparent fill, so only the 5 px ring shows; on a square view the oval is a
     * circle.
     */
    public static ShapeDrawable borderCircle(View v, int borderColor){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.TRANSPARENT);
        gd.setShape(GradientDrawable.OVAL);
        gd.setStroke(5, borderColor);
        if(v != null){
            v.setBackground(gd);
        }
        return null;
    }
}

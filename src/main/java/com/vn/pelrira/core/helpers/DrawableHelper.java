/*
 * Builds rounded, bordered and pressed-state backgrounds for views in code. Shape builders return
 * a ShapeDrawable or GradientDrawable, and the setters apply one to a view; the setters that take
 * dp radii convert them to pixels through dpToPx first. Each radius array holds eight values: an x
 * and y radius for the top-left, top-right, bottom-right and bottom-left corners, in that order.
 * getSelectorDrawable combines two rounded shapes into a StateListDrawable, and
 * setSelectedColorDrawable rewraps whatever background a view already has.
 */
package com.vn.pelrira.core.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.ImageView;

@SuppressWarnings("ALL")
public class DrawableHelper {

    /**
     * Top-corner radius in pixels for getRoundedBackground(int). Through it, this also sets the
     * radius for setRoundedBG without a radius, the two-colour getSelectorDrawable and
     * setStateListDrawable without a radius. It is public and mutable, so a change affects all
     * later calls.
     */
    public static int DEFAULT_ROUNDED_RADIUS = 15;

    /**
     * Multiplies by densityDpi over 160, so at 480 dpi 15 dp gives 45 px; pxToDp divides by the
     * same factor.
     */
    public static double dpToPx(Context context, double dp) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0);
    }

    public static double pxToDp(Context context, double px) {
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160.0);
    }

    public static void setRoundedBG(View v, String strColor) {
        // The colour string is parsed before the null check, so an unparseable string throws
        // IllegalArgumentException even when v is null.
        ShapeDrawable shapeDrawable = getRoundedBackground(Color.parseColor(strColor));
        if (v == null) {
            return;
        }
        v.setBackground(shapeDrawable);
    }

    public static void setRoundedBG(View v, int radiusDp, String strColor) {
        if (v == null) {
            return;
        }
        ShapeDrawable shapeDrawable = getRoundedBackground(Color.parseColor(strColor), (float) dpToPx(v.getContext(), radiusDp));
        v.setBackground(shapeDrawable);
    }

    public static void setRoundedBG(View v, int color) {
        ShapeDrawable shapeDrawable = getRoundedBackground(color);
        if (v == null) {
            return;
        }
        v.setBackground(shapeDrawable);
    }

    /**
     * All four corners get a fixed 10 px radius.
     */
    public static ShapeDrawable getBackgound(int color) {
        float r0 = 10f;
        float r1 = 10f;
        float r2 = 10f;
        float r3 = 10f;
        float r4 = 10f;
        float r5 = 10f;
        float r6 = 10f;
        float r7 = 10f;
        float[] outerR = new float[]{r0, r1, r2, r3, r4, r5, r6, r7};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static GradientDrawable getWhiteBGBorder(int borderColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        float radius = 8;
        // Only the first four values are 8, so the top corners are rounded and the bottom corners
        // square; the white fill gets a 3 px border.
        gd.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        gd.setColor(Color.WHITE);
        gd.setStroke(3, borderColor);
        return gd;
    }

    /**
     * Same white fill and 3 px border, with radius taken as pixels on all four corners.
     */
    public static GradientDrawable getWhiteBGBorder(int borderColor, int radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        float pxRadius = radius;
        gd.setCornerRadii(new float[]{pxRadius, pxRadius, pxRadius, pxRadius, pxRadius, pxRadius, pxRadius, pxRadius});
        gd.setColor(Color.WHITE);
        gd.setStroke(3, borderColor);
        return gd;
    }

    /**
     * SRC_IN keeps the image's alpha and replaces its colours with colorID, which is used directly
     * as a colour value.
     */
    public static void changeColorImage(ImageView iv, int colorID) {
        if (iv == null) {
            return;
        }
        iv.setColorFilter(new PorterDuffColorFilter(colorID, PorterDuff.Mode.SRC_IN));
    }

    public static ShapeDrawable getRoundedBackground(int color, float radius) {
        float r = radius;
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /**
     * radius is in pixels; a strokeWidth of zero or less leaves the shape without a border.
     */
    public static GradientDrawable getRoundedBackground(int color, int colorBorder, float radius, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        float pxRadius = radius;
        gd.setCornerRadii(new float[]{pxRadius, pxRadius, pxRadius, pxRadius, pxRadius, pxRadius, pxRadius, pxRadius});
        gd.setColor(color);
        if(strokeWidth > 0){
            gd.setStroke(strokeWidth, colorBorder);
        }
        return gd;
    }

    /**
     * Uses a 5 px border.
     */
    public static GradientDrawable getRoundedBackground(int color, int colorBorder, float radius) {
        return getRoundedBackground(color, colorBorder, radius, 5);
    }

    /**
     * Top corners use DEFAULT_ROUNDED_RADIUS and bottom corners a fixed 10 px, so with the default
     * of 15 the top is slightly rounder.
     */
    public static ShapeDrawable getRoundedBackground(int color) {
        float r0 = DEFAULT_ROUNDED_RADIUS;
        float r1 = DEFAULT_ROUNDED_RADIUS;
        float r2 = DEFAULT_ROUNDED_RADIUS;
        float r3 = DEFAULT_ROUNDED_RADIUS;
        float r4 = 10f;
        float r5 = 10f;
        float r6 = 10f;
        float r7 = 10f;
        float[] outerR = new float[]{r0, r1, r2, r3, r4, r5, r6, r7};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /**
     * The pressed state is added first because a StateListDrawable shows the first entry whose
     * states all match, and a pressed view is usually also enabled. In the other order, the
     * enabled entry would match first and the pressed colour would not show.
     */
    public static StateListDrawable getSelectorDrawable(int color, int colorPress) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, getRoundedBackground(colorPress));
        states.addState(new int[]{android.R.attr.state_enabled}, getRoundedBackground(color));
        return states;
    }

    /**
     * roundedRadiusDx is taken as pixels for all four corners.
     */
    public static StateListDrawable getSelectorDrawable(float roundedRadiusDx, int color, int colorPress) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, getRoundedBackground(colorPress, roundedRadiusDx));
        states.addState(new int[]{android.R.attr.state_enabled}, getRoundedBackground(color, roundedRadiusDx));
        return states;
    }

    public static void setBGRoundedBorder(View v, int borderColor) {
        if (v == null) {
            return;
        }
        v.setBackground(getWhiteBGBorder(borderColor));
    }

    /**
     * radiusDp is converted and then truncated to whole pixels, so 2.5 dp at 160 dpi gives 2 px.
     */
    public static void setBGRoundedBorder(View v, int borderColor, double radiusDp) {
        if (v == null) {
            return;
        }
        int radius = (int) dpToPx(v.getContext(), radiusDp);
        v.setBackground(getWhiteBGBorder(borderColor, radius));

    }

    /**
     * Neither setStateListDrawable overload checks v, so v must not be null.
     */
    public static void setStateListDrawable(View v, int color, int colorPress) {
        v.setBackground(getSelectorDrawable(color, colorPress));
    }

    public static void setStateListDrawable(View v, int roudedRadiusDp, int color, int colorPress) {
        float radius = (float) dpToPx(v.getContext(), roudedRadiusDp);
        v.setBackground(getSelectorDrawable(radius, color, colorPress));
    }

    /**
     * One drawable serves both the pressed-and-selected state and the enabled state, so the look
     * does not change between them. A view without a background is left as it is.
     */
    public static void setSelectedColorDrawable(View v, int normalColor){
        Drawable drawable = v.getBackground();
        if (drawable != null) {
            StateListDrawable sld = new StateListDrawable();
            sld.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_selected}, drawable);
            sld.addState(new int[]{android.R.attr.state_enabled}, drawable);
            v.setBackground(sld);
        }
    }
}

/*
 * Renders a text label into a Bitmap by measuring, laying out and drawing an off-screen TextView
 * whose rounded, outlined background can be recoloured with setColor. The constructor fixes
 * padding, border and text size from the style. makeIcon can then be called many times on the same
 * view. The anchor getters give the point of the bitmap that sits on the map position.
 */
package com.vn.pelrira.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Draws a text bubble (the hotel price) into a Bitmap for a map marker. Style 0 is the normal
 * bubble, style 1 the bigger bold one of the selected hotel. The anchor is the bubble's bottom
 * centre.
 */
public class IconGenerator {
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_SELECTED = 1;

    private final TextView textView;
    private final GradientDrawable background = new GradientDrawable();
    /**
     * Anchor as fractions of the bitmap: 0.5 across and 1 down, the bottom centre.
     */
    private final float anchorU = 0.5f;
    private final float anchorV = 1f;

    public IconGenerator(Context context, int style) {
        textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float density = context.getResources().getDisplayMetrics().density;
        // Padding scales with density, e.g. at density 2 it is 16 px on each side and 8 px top and
        // bottom.
        int padH = (int) (8 * density);
        int padV = (int) (4 * density);
        textView.setPadding(padH, padV, padH, padV);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        background.setCornerRadius(6 * density);
        // The border is one px per density unit and at least 1 px, so low-density screens still
        // get a line.
        background.setStroke((int) Math.max(1, density), Color.GRAY);
        background.setColor(Color.WHITE);
        textView.setBackground(background);
        if (style == STYLE_SELECTED) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    /**
     * Changes the fill of the shared background, which applies to icons made after the call.
     */
    public void setColor(int color) {
        background.setColor(color);
    }

    public Bitmap makeIcon(CharSequence text) {
        textView.setText(text);
        // UNSPECIFIED lets the view take its natural size for the text, with no parent limit.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
        // At least 1 px each way, because createBitmap throws on a zero width or height.
        int w = Math.max(1, textView.getMeasuredWidth());
        int h = Math.max(1, textView.getMeasuredHeight());
        // Layout is needed before drawing, since the view is never attached to a window.
        textView.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        textView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}

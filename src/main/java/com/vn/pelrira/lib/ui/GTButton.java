/*
 * A Button whose background is replaced by a rounded, bordered drawable built from its radius,
 * fill colour, border colour and stroke width. Both constructors end in init, which converts the
 * radius to pixels, lets a plain colour background override the fill, and disables all-caps. The
 * setters below rebuild the background from the stored radius.
 */
package com.vn.pelrira.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.lib.R;

public class GTButton extends Button {

    /**
     * Holds dp until init runs and pixels afterwards.
     */
    public int radiusDp = 16;
    int bgColor = GTColors.COLOR_GREEN;
    int borderColor = Color.TRANSPARENT;
    int stokeWidth = 5;

    int textColor = Color.WHITE;
    public GTButton(Context context) {
        super(context);
        init();
    }

    public GTButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray atts = getContext().obtainStyledAttributes(attrs, R.styleable.gtButton);
        try {
            float density = getResources().getDisplayMetrics().density;
            // The attribute arrives in pixels and is divided back to dp; the default is 10 dp, so
            // at density 3 it is 30 / 3 = 10.
            radiusDp = Math.round(atts.getDimension(R.styleable.gtButton_cornerRadius, 10 * density) / density);
            bgColor = atts.getColor(R.styleable.gtButton_bgColor, GTColors.COLOR_GREEN);
            borderColor = atts.getColor(R.styleable.gtButton_buttonBorder, GTColors.COLOR_GREEN);
            stokeWidth = atts.getLayoutDimension(R.styleable.gtButton_buttonStrokeWidth, 5);
            textColor = atts.getColor(R.styleable.gtButton_textColor, Color.WHITE);
        }
        catch (Exception aEx){}
        finally {
            atts.recycle();
        }

        init();
    }

    private void init() {
        radiusDp = (int) DrawableHelper.dpToPx(getContext(), radiusDp);
        Drawable back = getBackground();
        // A solid colour background from XML replaces bgColor.
        if (back != null && back instanceof ColorDrawable)  {
                bgColor = ((ColorDrawable) back).getColor();
        }
        setBackground(DrawableHelper.getRoundedBackground(bgColor, borderColor, radiusDp, stokeWidth));

                // textColor is applied only on a main_green fill.
                if (bgColor == getResources().getColor(R.color.main_green)) {
                    setTextColor(textColor);
                }

        setAllCaps(false);
    }

    /**
     * Stored as given, without dp conversion, and nothing is redrawn until setBackGroundColor or
     * setBorderColor.
     */
    public void setRoundRadius(int radius) {
        this.radiusDp = radius;
    }

    public void setBackGroundColor(int bgColor) {
        setBackground(DrawableHelper.getRoundedBackground(bgColor, radiusDp));
    }

    public void setHighLightTextColor(int color) {
        setTextColor(color);
    }

    public void setBorderColor(int bgColor, int borderColor) {
        setBackground(DrawableHelper.getRoundedBackground(bgColor, borderColor, radiusDp));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}

/*
 * Button that draws its own rounded background from a fill color, border color, corner radius and
 * stroke width, read from gtButton attributes or left at their defaults. Both constructors end in
 * initView, which converts the radius and builds the background. The setters rebuild the
 * background through DrawableHelper overloads that take no stroke width.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.helpers.DrawableHelper;

public class GTDButton extends Button {
    public int radiusDp = 16;
    int bgColor = -13448598, defaultBg = bgColor;
    int borderColor = defaultBg, textColor = Color.WHITE, stokeWidth=5;

    public GTDButton(Context context) {
        super(context);
        this.initView();
    }

    public GTDButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.gtButton);
        try {
            float density = getResources().getDisplayMetrics().density;
            // The dimension arrives in pixels and is divided back to dp so that initView can
            // convert it again. For example, at density 2 a 24 px value becomes 12, and a missing
            // attribute gives 10.
            radiusDp = Math.round(ta.getDimension(R.styleable.gtButton_cornerRadius, 10 * density) / density);
            bgColor = ta.getColor(R.styleable.gtButton_bgColor, defaultBg);
            borderColor = ta.getColor(R.styleable.gtButton_buttonBorder, defaultBg);
            // getLayoutDimension returns a raw pixel size, which initView passes on without
            // converting it.
            stokeWidth= ta.getLayoutDimension(R.styleable.gtButton_buttonStrokeWidth, 5);
            textColor = ta.getColor(R.styleable.gtButton_textColor, Color.WHITE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ta.recycle();
        }

        this.initView();
    }

    protected void initView() {
        // After this line radiusDp holds the converted value, and the later setters pass it on as
        // is.
        this.radiusDp = (int) DrawableHelper.dpToPx(getContext(), this.radiusDp);

        Drawable bg =  this.getBackground();
        // A plain color set as the background replaces the bgColor attribute.
        if (bg != null && bg instanceof ColorDrawable) {
            this.bgColor =  ((ColorDrawable) bg).getColor();
        }

        this.setTextColor(this.textColor);

        this.setAllCaps(false);
        this.setBackground(DrawableHelper.getRoundedBackground(this.bgColor, this.borderColor, this.radiusDp, this.stokeWidth));
    }

    public void setRoundRadius(int radius) {
        this.radiusDp = radius;
        this.radiusDp = (int) DrawableHelper.dpToPx(getContext(), this.radiusDp);

        this.setBackground(DrawableHelper.getRoundedBackground(
                this.bgColor, this.borderColor, this.radiusDp)
        );
    }

    /**
     * bgColor is not updated here, so a later setRoundRadius draws with the earlier fill.
     */
    public void setBackGroundColor(int color) {
        this.setBackground(DrawableHelper.getRoundedBackground(
                color, this.radiusDp)
        );
    }

    public void setHighLightTextColor(int color){
        this.setTextColor(color);
    }
    public void setBorderColor(int bgColor, int borderColor) {
        this.setBackground(DrawableHelper.getRoundedBackground(
                bgColor, borderColor, this.radiusDp)
        );
    }
}

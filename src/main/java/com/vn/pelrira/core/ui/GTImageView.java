/*
 * An ImageView that takes a tint colour, a selected colour and an alternative image from XML.
 * setSelected(true) shows the alternative image with the selected tint. setSelected(false)
 * restores the drawable captured at construction and either applies a white tint or clears the
 * filter.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vn.pelrira.core.R;

public class GTImageView extends ImageView  {
    private int imageColor;
    private int selectedColor = Color.parseColor("#ff32ca6a");
    private int imageSelected;
    /**
     * Field initializers run after the superclass constructor, so this captures the drawable
     * ImageView has already loaded from the XML src.
     */
    private final Drawable imageResourceDefault = GTImageView.this.getDrawable();


    public GTImageView(Context context) {
        super(context);
    }

    public GTImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.gtImageView);
        try {
            imageColor = typedArray.getColor(R.styleable.gtImageView_colorDrawImage, 0);
            // A colour of 0 means the attribute is absent, so no filter is applied.
            if(imageColor != 0)  this.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);

            selectedColor = typedArray.getColor(R.styleable.gtImageView_colorSelected, Color.parseColor("#ff32ca6a"));
            // Defaults to -1 when absent; setSelected only swaps images for ids greater than 0.
            imageSelected = typedArray.getResourceId(R.styleable.gtImageView_imageSelected, -1);

        }catch (Exception e){

        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection swaps in the alternative image, if one is set, and tints it with
        // selectedColor.
        if(selected){
            try {
                if (imageSelected > 0) this.setImageResource(imageSelected);
                this.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else {
            if(imageSelected > 0) this.setImageDrawable(imageResourceDefault);
            // On deselection, views that had a tint colour are tinted white, and views without one
            // have their filter cleared.
            if(imageColor != 0)
                this.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            else this.clearColorFilter();
        }
    }
}

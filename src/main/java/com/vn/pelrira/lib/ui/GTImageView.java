/*
 * ImageView that changes its look on selection. While selected it can swap to an alternate image
 * resource and is tinted with a selection color. When deselected it restores the saved drawable
 * and either tints white or clears the filter. Colors and the alternate image come from XML
 * attributes, read only in the two-argument constructor.
 */
package com.vn.pelrira.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vn.pelrira.lib.R;

public class GTImageView extends ImageView {

    /**
     * Resource id of the alternate image. It is -1 from XML when the attribute is absent and 0
     * from the one-argument constructor, and both fail the greater-than-zero check, so no swap
     * happens.
     */
    private int imageSelected;
    private Drawable imageResourceDefault;
    private int selectedColor = Color.parseColor("#10AD53");
    /**
     * Zero means no base tint was set; this value also decides the unselected branch in
     * setSelected.
     */
    private int imageColor;

    public GTImageView(Context context) {
        super(context);
    }

    public GTImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.gtImageView);
        try {
            imageColor = a.getColor(R.styleable.gtImageView_colorDrawImage,0);
            if (imageColor!=0){
                this.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
            }
            selectedColor = a.getColor(R.styleable.gtImageView_colorSelected, Color.parseColor("#10AD53"));
            imageSelected= a.getResourceId(R.styleable.gtImageView_imageSelected, -1);

        } catch (Exception ex) {
        } finally {
            // Recycled in finally so the typed array is released even if reading an attribute
            // throws.
            a.recycle();
        }
    }


    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            try {
                // isSelected still reports the old state here. Saving only when it is false keeps
                // a second setSelected(true) from overwriting the saved default with the alternate
                // image.
                if(imageSelected>0 && !isSelected()) {
                    imageResourceDefault = getDrawable();
                    setImageResource(imageSelected);
                }
                this.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Restores only on a real transition from selected, so a repeated deselect keeps the
            // current drawable.
            if(imageSelected>0 && isSelected()) {
                setImageDrawable(imageResourceDefault);
            }
            // A view with a base tint is tinted white when unselected, not with its original
            // imageColor.
            if (imageColor!=0){
                this.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }else{
                this.clearColorFilter();
            }
        }
        // Called last, so the isSelected checks above see the state before this call.
        super.setSelected(selected);
    }
}

/*
 * A TextView that draws one step of a step indicator. When unselected it is a white-bordered
 * circle showing the step number; when selected it widens to a white rounded pill showing
 * textDisplay, with the number passed as the bold section. The side length starts as 23 dp and
 * then follows the measured height after each layout change, when the current selection is applied
 * again. The selection can come from the gtStepCurrent attribute.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.core.helpers.RoundedDrawable;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.StringHelper;

public class GTStepItemView extends TextView {
    /**
     * Taken from the XML text in init; changed text takes effect on the next setSelected call.
     */
    private String textDisplay;
    /**
     * Holds 23 until init converts it to pixels; it is later replaced by the view height.
     */
    private int radius = 23;
    /**
     * Shown in both states. Set it before setSelected, which is what redraws the text.
     */
    public int stepIndex = 1;

    private boolean isCurrent = false;

    public GTStepItemView(Context context) {
        super(context);
        init();
    }

    public GTStepItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.gtStepView);
        try {
            // A read failure leaves the step unselected; the array is recycled either way.
            isCurrent = arr.getBoolean(R.styleable.gtStepView_gtStepCurrent, false);
        } catch (Exception ex) {

        } finally {
            arr.recycle();
        }

        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(changed) {
           radius = this.getHeight();
           // Reapplied when the size changes so the shape follows the current radius.
           setSelected(isCurrent);
        }
    }

    private void init(){
        radius = (int) DrawableHelper.dpToPx(getContext(), radius);
        // Runs after the dp conversion above, so the first size is 23 dp square.
        this.setLayoutParams(new LinearLayout.LayoutParams(radius, radius));
        textDisplay = getText().toString();
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        this.setIncludeFontPadding(false);
        // Padding is in pixels, 20 on each side.
        this.setPadding(20,0,20,0);
        this.setGravity(Gravity.CENTER);
    }

    public void setTextDisplay(String textDisplay) {
        this.textDisplay = textDisplay;
    }

    public void setStepIndex(int step){
        this.stepIndex = step;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        isCurrent = selected;
        if(selected){
            // Height stays at radius while width wraps the label; a corner radius of radius/2
            // rounds the ends fully.
            LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, radius);
            params.leftMargin = 5;
            this.setLayoutParams(params);
            this.setPadding(20,0,20,0);
            this.setText(StringHelper.makeSectionOfTextBoldWithSize(textDisplay, stepIndex+"", 10));

            RoundedDrawable.solid(this, Color.WHITE, radius/2);

            this.setTextColor(0xFF00574B);
        }else {
            GTLogger.e("radius1:"+radius);
            // Here the step number is both the text and the bold section, so the whole label is
            // the number.
            this.setText(StringHelper.makeSectionOfTextBoldWithSize(stepIndex+"", stepIndex+"", 10));
            this.setTextColor(Color.WHITE);
            RoundedDrawable.borderCircle(this, Color.WHITE);
            // A square of side radius, so the border draws as a circle.
            LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(radius, radius);
            params.leftMargin = 5;
            this.setLayoutParams(params);
        }
    }
}

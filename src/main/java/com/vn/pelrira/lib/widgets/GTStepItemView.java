/*
 * Draws one step marker of a step indicator as a TextView. Unselected, it shows only its 1-based
 * position in a bordered circle; selected, it shows its text with the number on a filled rounded
 * background. The position is read from the parent's child order at each layout, and the marker
 * height starts at 23 dp and then follows the laid-out height.
 */
package com.vn.pelrira.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.core.helpers.RoundedDrawable;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.helpers.StringHelper;

public class GTStepItemView extends TextView {

    public int stepIndex = 1;
    /**
     * Holds the marker height in pixels: 23 dp after init, then the laid-out height. Half of it is
     * the corner radius of the selected background.
     */
    private int radius = 23;
    /**
     * Label captured from the text at construction; later setText calls do not change it.
     */
    private String textDisplay;


    public GTStepItemView(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The height is re-read only when the bounds changed.
        if (changed) {
            radius = getHeight();
        }
        // stepIndex is the 1-based position in the parent. Until the first layout it stays 1, so
        // the text is set again once it is known.
        stepIndex = ((ViewGroup) getParent()).indexOfChild(this) + 1;
        // Reapplies the current state so the text, size and background use the new index and
        // height.
        if (changed) setSelected(isSelected());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public GTStepItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        radius = (int) DrawableHelper.dpToPx(getContext(), radius);
        textDisplay = getText().toString();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setIncludeFontPadding(false);
        // Padding is in raw pixels, not dp.
        setPadding(20, 0, 20, 0);
        // Runs after the dp conversion above, so the first unselected size is 23 dp.
        setSelected(false);
        setGravity(Gravity.CENTER);
    }

    /**
     * Both states install LinearLayout params with a 5 px left margin, so the parent has to accept
     * LinearLayout.LayoutParams.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        LinearLayout.LayoutParams params;
        if (selected) {
            GTLogger.e("radius:" + radius);
            setText(StringHelper.makeSectionOfTextBoldWithSize(textDisplay, "" + stepIndex, 10));
            RoundedDrawable.solid(this, 0xFFFFFFFF, radius / 2);
            setTextColor(0xFF00574B);
            // Selected width wraps the text, and the height stays radius; unselected is a square
            // radius by radius.
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, radius);
            params.leftMargin = 5;
            setLayoutParams(params);
            requestLayout();
        } else {
            GTLogger.e("radius1:" + radius);
            setText("" + stepIndex);
            setTextColor(0xFFFFFFFF);
            RoundedDrawable.borderCircle(this, 0xFFFFFFFF);
            params = new LinearLayout.LayoutParams(radius, radius);
            params.leftMargin = 5;
            setLayoutParams(params);
        }
    }
}

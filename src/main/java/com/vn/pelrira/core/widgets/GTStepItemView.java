/*
 * TextView drawn as one step of a step indicator. An unselected step is a square of side radius
 * with a circle border that shows only its bold step number. The selected, or current, step widens
 * to wrap its label, gets a white rounded fill and shows textDisplay with the step number bold and
 * enlarged. The current flag comes from the gtStepCurrent attribute or from setSelected, and
 * onLayout applies it again whenever the bounds change, after taking the view's height as the new
 * radius. setTextDisplay and setStepIndex only store values, so they take effect on the next
 * setSelected call.
 */
package com.vn.pelrira.core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.core.helpers.RoundedDrawable;
import com.vn.pelrira.lib.GTLogger;

import java.util.Locale;

public class GTStepItemView extends TextView {

    private String textDisplay;

    public int stepIndex = 1;
    private int radius = 23;
    private boolean isCurrent = false;

    public GTStepItemView(Context context) {
        super(context);
        init();
    }

    public GTStepItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.gtStepView);
        try {
            // A failure reading the attribute is ignored and leaves the step not current; recycle
            // still runs in finally.
            isCurrent = ta.getBoolean(R.styleable.gtStepView_gtStepCurrent, false);
        } catch (Exception e) {

        } finally {
            ta.recycle();
        }
        init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // From here on radius is the laid-out height in px, so both states keep that height
            // and the selected fill uses half of it as the corner radius.
            radius = getHeight();
            setSelected(isCurrent);
        }
    }

    private void init() {
        radius = (int) DrawableHelper.dpToPx(getContext(), radius);
        // These params use radius after the dp conversion above (23dp is 69px at density 3).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(radius, radius);
        setLayoutParams(layoutParams);
        // Captures any text given in XML as the label used in the selected state.
        textDisplay = getText().toString();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setIncludeFontPadding(false);
        // Padding is in raw pixels, not dp.
        setPadding(20, 0, 20, 0);
        setGravity(Gravity.CENTER);
    }

    public void setTextDisplay(String text) {

        textDisplay = text;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.isCurrent = selected;
        if (selected) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, radius);
            layoutParams.leftMargin = 5;
            setLayoutParams(layoutParams);
            setPadding(20, 0, 20, 0);
            // Label with the step number emphasised: textDisplay "Step 2" with stepIndex 2 bolds
            // and enlarges only the "2".
            setText(makeSectionOfTextBoldWithSize(this.textDisplay, "" + stepIndex, 10));
            RoundedDrawable.solid(this, Color.WHITE, radius / 2);
            setTextColor(0xFF00574B);
        } else {
            GTLogger.e("radius1:" + radius);
            // Unselected shows just the number, so the whole text is bold and enlarged.
            setText(makeSectionOfTextBoldWithSize("" + stepIndex, "" + stepIndex, 10));
            setTextColor(Color.WHITE);
            RoundedDrawable.borderCircle(this, Color.WHITE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(radius, radius);
            layoutParams.leftMargin = 5;
            setLayoutParams(layoutParams);
        }

    }

    SpannableStringBuilder makeSectionOfTextBoldWithSize(String content, String textToBold, float propotion) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // A blank textToBold returns the content without styling.
        if (!(textToBold.length() > 0 && !textToBold.trim().equals(""))) {

            return ssb.append(content);

        }

        Locale locale = Locale.US;
        // Matching ignores case using a fixed locale, and only the first occurrence is styled:
        // content "Step 2" with textToBold "2" gives start 5 and end 6.
        String str = content.toLowerCase(locale);
        String tofind = textToBold.toLowerCase(locale);
        int start = str.indexOf(tofind);
        int end = tofind.length() + start;
        // indexOf returns -1 when the text is absent, so the plain content is returned.
        if (start < 0 || end < 0) {
            return ssb.append(content);
        } else {

            if (start >= 0 && end >= 0) {
                ssb.append(content);
                ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, 0);
                // Bold and 1.2x size are applied to the same range.
                ssb.setSpan(new RelativeSizeSpan(1.2f), start, end, 0);
            }
        }
        return ssb;
    }
}

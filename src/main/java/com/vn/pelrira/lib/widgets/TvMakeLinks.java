/*
 * Turns chosen phrases of the TextView's current text into clickable spans shown in the main green
 * link color. makeLinks must run after the text is set, since it searches getText(). Each phrase
 * is linked only at its first occurrence, and the fulltext and clickable arrays are paired by
 * index.
 */
package com.vn.pelrira.lib.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vn.pelrira.lib.R;

public class TvMakeLinks extends TextView {

    /**
     * A color resource id; initView turns it into the link color.
     */
    private int colorLinks = R.color.main_green;

    public TvMakeLinks(Context context) {
        super(context);
        initView();
    }

    public TvMakeLinks(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setMovementMethod(LinkMovementMethod.getInstance());
        setLinkTextColor(getResources().getColor(colorLinks, null));

    }

    public void makeLinkOfText(String text, ClickableSpan clickable) {
        makeLinks(new String[]{text}, new ClickableSpan[]{clickable});
    }

    public void makeLinks(String[] fulltext, ClickableSpan[] clickable) {
        try {
            SpannableString ss = new SpannableString(getText());
            // If a phrase is not found, indexOf gives -1 and setSpan throws. The catch then prints
            // the trace, and none of the spans are applied.
            for (int i = 0; i < fulltext.length; i++) {
                ClickableSpan cl = clickable[i];
                String st = fulltext[i];
                int start = getText().toString().indexOf(st);
                int end = start + st.length();
                ss.setSpan(cl, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
            setMovementMethod(LinkMovementMethod.getInstance());
            // Setting the text as a spannable buffer is what makes the spans take effect.
            setText(ss, BufferType.SPANNABLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * TextView whose existing text can be turned into tappable phrases. Each phrase in links is found
 * in the current text and covered by the ClickableSpan at the same index, and LinkMovementMethod
 * makes those spans respond to taps. Link text is tinted with colorLinks.
 */
package com.vn.pelrira.core.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class TvLink extends TextView {
    private int colorLinks =0xFF149D48;
    public TvLink(Context context) {
        super(context);
        initView();
    }

    public TvLink(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        setMovementMethod(LinkMovementMethod.getInstance());
        setLinkTextColor(colorLinks);
    }

    public void makeLinkOfText(String textLink, ClickableSpan clickableSpan){
        makeLinks(new String[]{textLink}, new ClickableSpan[]{clickableSpan});
    }

    public void makeLinks(String[] links, ClickableSpan[] clickableSpans) {
        try {
            SpannableString spannableString = new SpannableString(this.getText());

            for (int i = 0; i < links.length; i++) {
                ClickableSpan clickableSpan = clickableSpans[i];
                String link = links[i];

                // Only the first occurrence of each phrase gets the span. If a phrase is absent,
                // indexOf gives -1 and setSpan throws; the catch prints the error and the text
                // stays as it was, since setText runs only after the loop.
                int startIndexOfLink = this.getText().toString().indexOf(link);
                spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // A transparent highlight removes the coloured background shown while a link is
            // pressed.
            this.setHighlightColor(Color.TRANSPARENT);
            this.setMovementMethod(LinkMovementMethod.getInstance());
            this.setText(spannableString, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * TextView subclass with start and stop entry points; as shown, initView, start and stop have
 * empty bodies, so it behaves like a plain TextView.
 */
package com.vn.pelrira.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TvTimer extends TextView {

    public TvTimer(Context context) {
        super(context);
    }

    public TvTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView(){

    }


    public void start() {

    }

    public void stop() {
    }
}

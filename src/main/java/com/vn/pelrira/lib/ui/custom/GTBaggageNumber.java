/*
 * An integer-valued view whose only behaviour here is inflating the baggage-number layout as its
 * content while it is being initialised.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.lib.R;

public class GTBaggageNumber extends GTBaseView<Integer> {
    public GTBaggageNumber(Context context) {
        super(context);
    }

    public GTBaggageNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.v_baggage_number);
    }
}

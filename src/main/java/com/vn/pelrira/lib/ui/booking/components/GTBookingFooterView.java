/*
 * Footer view for booking screens; initView only inflates the booking_footer layout, and the class
 * adds no data or behaviour beyond GTBaseView.
 */
package com.vn.pelrira.lib.ui.booking.components;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.lib.R;

public class GTBookingFooterView extends GTBaseView {
    public GTBookingFooterView(Context context) {
        super(context);
    }

    public GTBookingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void initView() {
        super.initView();
        setContentView(R.layout.booking_footer);
    }
}

/*
 * Calendar picker input that adds nothing of its own; all of its behaviour, initView included,
 * comes from GTInputPickerCalendar.
 */
package com.vn.pelrira.lib.ui.custom.inputs;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.pelrira.lib.ui.custom.GTInputPickerCalendar;

public class GTInputBirthday extends GTInputPickerCalendar {

    public GTInputBirthday(Context context) {
        super(context);
    }

    public GTInputBirthday(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
    }
}

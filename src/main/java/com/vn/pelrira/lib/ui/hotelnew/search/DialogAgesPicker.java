/*
 * Declares a dialog wheel picker of string values, built from a context.
 */
package com.vn.pelrira.lib.ui.hotelnew.search;

import android.content.Context;

import com.aigestudio.wheelpicker.DialogWheelPicker;

public class DialogAgesPicker extends DialogWheelPicker<String> {


    public DialogAgesPicker(Context context) {
        super(context);
    }

}

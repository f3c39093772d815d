/*
 * A GTDialogPicker over Date values that only swaps in the dialog_picker_date layout.
 */
package com.vn.pelrira.lib.dialog;

import com.vn.pelrira.lib.R;

import java.util.Date;

public class GTDatePicker  extends GTDialogPicker<Date> {
    public static final int COUNTER_TRAVELLER = 1000;

    @Override
    public int onGetLayoutId() {
        return R.layout.dialog_picker_date;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
    }


}

/*
 * Dialog that shows the user's customer list by embedding FgUserCustomerList and passing on a
 * click listener. The listener is read once in onViewCreated, so setListener must be called before
 * the view is created, or the list receives null.
 */
package com.vn.pelrira.lib.ui.booking;

import android.os.Bundle;
import android.view.View;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.lib.ui.user.FgUserCustomerList;

public final class FgDialogTraveler extends GTBaseDialogFragment {

    FgUserCustomerList.OnActionClickedListener listener;

    public static FgDialogTraveler Ins() {
        return new FgDialogTraveler();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFragment(FgUserCustomerList.Inst(this.listener, true));
    }

    public void setListener(FgUserCustomerList.OnActionClickedListener listener) {
        this.listener = listener;
    }

}

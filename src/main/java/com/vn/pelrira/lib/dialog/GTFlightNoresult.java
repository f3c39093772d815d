/*
 * Dialog fragment that tells the user a flight search found nothing. Both the OK and close buttons
 * dismiss it and then send action 0 to the listener, so the caller cannot tell the two buttons
 * apart.
 */
package com.vn.pelrira.lib.dialog;

import android.os.Bundle;
import android.view.View;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.lib.R;

public class GTFlightNoresult extends GTBaseDialogFragment {

    @Override
    public int onGetLayoutId() {
        return R.layout.dl_flight_noresult;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Dismisses before notifying. With no listener the tap only closes the dialog.
        getRootView().findViewById(R.id.btOKDialog).setOnClickListener(view1 -> {
            dismissAllowingStateLoss();
            if(getListener() != null) {
                getListener().onAction(0);
            }
        });
        getRootView().findViewById(R.id.btCloseDialog).setOnClickListener(view1 -> {
            dismissAllowingStateLoss();
            if(getListener() != null) {
                getListener().onAction(0);
            }
        });
    }
}

/*
 * Shows a warning dialog whose title and message come from the constructor. The close button only
 * dismisses. The OK and close-dialog buttons dismiss and then report action 0 to the listener from
 * the base dialog, if one is set.
 */
package com.vn.pelrira.lib.dialog;

import android.os.Bundle;
import android.view.View;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;

public class GTAlertWarnning extends GTBaseDialogFragment {

    String title;
    String message;

    /**
     * The title and message are kept in fields and written into the layout when the view is
     * created.
     */
    public GTAlertWarnning(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * With this constructor the title and message stay null, so the text views get null text.
     */
    public GTAlertWarnning() {
    }


    @Override public int onGetLayoutId() {
        return R.layout.alert_warning;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is dismissed before the listener runs, so the listener can safely open
        // another dialog.
        new ViewHelper.ViewBuilder(view).sTap(R.id.btClose, v -> {
            dismissAllowingStateLoss();

        }).sTap(R.id.btOKDialog, v -> {
            dismissAllowingStateLoss();
            if (getListener() != null)
                getListener().onAction(0);
        }).sTap(R.id.btCloseDialog, v -> {
            dismissAllowingStateLoss();
            if (getListener() != null)
                getListener().onAction(0);
        }).sText(R.id.tvDialogTitle, title).sText(R.id.tvDialogContent, message);
    }
}

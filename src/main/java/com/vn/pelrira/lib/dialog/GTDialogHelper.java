/*
 * Static shortcuts that build a styled alert or confirm dialog and show it in a single call.
 */
package com.vn.pelrira.lib.dialog;

import android.content.Context;
import android.view.View;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.lib.R;

public class GTDialogHelper {
    public static void alert(Context context, String message) {
        GTAlert alert = new GTAlert();
        alert.setMessage(message);
        alert.showDefault(context);
    }

    public static void alert(Context context, String title, String message, boolean isSussess, View.OnClickListener close) {
        GTAlert alert = new GTAlert();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setClick(close);
        alert.setSuccessType(isSussess);
        alert.showDefault(context);
    }

    public static void warningTwoButton(Context context,
                                        String title, String message, String btnTxt1, String btnTxt2,
                                        GTBaseDialogFragment.DialogActionListener listener) {
        FgDialogOneButton fgDialogOneButton = FgDialogOneButton.twoButton(context,message,
                title,btnTxt1,btnTxt2,R.drawable.background_dialog_warning,
                2,R.color.main_green,R.color.white,R.color.colorDialog,
                R.color.white,R.color.black);

        fgDialogOneButton.setDialogAction(listener);

        fgDialogOneButton.showDefault(context);
    }

    public static void successOkOnly(Context context,
                                     String title, String message, GTBaseDialogFragment.DialogActionListener listener) {
        // Each GTAlertConfirm shortcut passes 0 for success, 1 for warning and 2 for error. The
        // boolean is true for the OkOnly variants and false for the others.
        GTAlertConfirm.show(context, title, message, 0, true ,listener);
    }

    public static void success(Context context,
                                     String title, String message, GTBaseDialogFragment.DialogActionListener listener) {

        GTAlertConfirm.show(context, title, message, 0, false ,listener);
    }

    public static void warningOkOnly(Context context, String title, String message, GTBaseDialogFragment.DialogActionListener listener) {
        GTAlertConfirm.show(context, title, message, 1, true ,listener);
    }

    public static void warning(Context context, String title, String message, GTBaseDialogFragment.DialogActionListener listener) {
        GTAlertConfirm.show(context, title, message, 1, false ,listener);
    }

    public static void errorOkOnly(Context context, String title, String message, GTBaseDialogFragment.DialogActionListener listener) {
        GTAlertConfirm.show(context, title, message, 2, true ,listener);
    }

    public static void error(Context context, String title, String message, GTBaseDialogFragment.DialogActionListener listener) {
        GTAlertConfirm.show(context, title, message, 2, false ,listener);
    }
}

/*
 * Offers static one-call shortcuts that build a GTAlertInfo or a GTAlert, fill in the given text
 * and show it through showDefault with the caller's context.
 */
package com.vn.pelrira.core.dialogs;

import android.content.Context;
import android.view.View;

public class GTDialogHelper {

    public static void info(Context context, String msg) {
        GTAlertInfo alertInfo = new GTAlertInfo();
        alertInfo.setMessage(msg);
        alertInfo.showDefault(context);
    }


    public static void info(Context context, int strId) {
    }

    public static void alert(Context context, String msg) {
        GTAlert alert = new GTAlert();
        alert.setMessage(msg);
        alert.showDefault(context);
    }

    /**
     * Sets the title, message, click listener and success flag on a single GTAlert, then shows it.
     */
    public static void alert(Context context, String title, String msg, boolean isSuccess, View.OnClickListener onClickListener) {
        GTAlert alert = new GTAlert();
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setClick(onClickListener);
        alert.setSuccessType(isSuccess);
        alert.showDefault(context);
    }

}

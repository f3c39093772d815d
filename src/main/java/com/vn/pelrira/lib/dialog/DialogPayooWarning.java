/*
 * Dialog that shows a payment deadline both as a formatted date and as minutes left, and reports
 * which of two buttons was pressed. The deadline string comes in through the constructor and is
 * read in onViewCreated. There GTDateUtils turns it into epoch milliseconds, and the same instant
 * is then formatted back for display.
 */
package com.vn.pelrira.lib.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;

import java.util.Date;

public class DialogPayooWarning extends GTBaseDialogFragment {

    String timeToLive;

    /**
     * Used when the system recreates the dialog. The deadline and the listener are then gone, so
     * the dialog closes itself.
     */
    public DialogPayooWarning() {
    }

    public DialogPayooWarning(String timtToLive) {
        timeToLive = timtToLive;
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.dialog_payoo_warning;
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (timeToLive == null) {
            dismissAllowingStateLoss();
            return;
        }

        long expired = GTDateUtils.getTimeFromUTC(timeToLive);
        long currentTime = (long) 60;

        try{
            // Whole minutes left, truncated toward zero by long division. A deadline 150000 ms
            // away gives 2, and one already past gives 0 or a negative number.
            currentTime = (expired - (new Date()).getTime()) / (1000 * 60);
        }catch (Exception e){

        }
        String timeShow;
        Date resultdate = new Date();
        resultdate.setTime(expired);
        timeShow = GTDateUtils.stringByFormat(resultdate,"HH:mm dd/MM/yyyy");
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The payoo_warning string takes the formatted deadline and the minute count as its two
        // arguments, and the result is parsed as HTML before display.
        spannable.append(Html.fromHtml(getString(R.string.payoo_warning, timeShow, String.valueOf(currentTime))));
        // OK reports action 0 and btCloseDialog reports action 1, each after dismissing. btClose
        // only dismisses and never calls the listener.
        new ViewHelper.ViewBuilder(v)
                .sTap(R.id.btClose, v1 -> {
                    dismissAllowingStateLoss();
                })
                .sTap(R.id.btOKDialog, v1 -> {
                    dismissAllowingStateLoss();
                    if (getListener() != null) getListener().onAction(0);
                })
                .sTap(R.id.btCloseDialog, v1 -> {
                    dismissAllowingStateLoss();
                    if (getListener() != null) getListener().onAction(1);
                })
                .sText(R.id.tvDialogContent, spannable);

    }
}

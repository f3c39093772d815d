/*
 * Dialog fragment that shows a phone number inside a formatted message and lets the user either
 * request a one-time code or change the number. Each choice is passed to the base class listener
 * as an action code after the dialog closes. Close dismisses the dialog without notifying the
 * listener.
 */
package com.vn.pelrira.lib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;

public class GTDialogRequestOTP extends GTBaseDialogFragment {

    public static final int ACTION_CHANGE_PHONE = 102;
    public static final int ACTION_GET_OTP = 101;

    /**
     * Placeholder shown when the dialog is displayed without going through showWithPhoneNumber.
     */
    public String phoneNumber = "012 345 6789";

    /**
     * The context is cast to FragmentActivity, so any other Context type throws
     * ClassCastException. The number is stored before the show call so onViewCreated can read it.
     */
    public void showWithPhoneNumber(Context context, String otpNumber) {
        phoneNumber = otpNumber;
        showDefault((FragmentActivity) context);
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.otp_dialog_send_phone;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The number is substituted into the opt_msg string resource and the result is parsed as
        // HTML, so markup in that resource is rendered as styling.
        spannableStringBuilder.append(Html.fromHtml(String.format(getString(R.string.opt_msg), phoneNumber)));
        new ViewHelper.ViewBuilder(getRootView())
                .sText(R.id.tvOTPDialogContent, spannableStringBuilder)
                .sTap(R.id.btChangePhone, view1 -> {
                    dismissAllowingStateLoss();
                    // The dialog is dismissed before the listener runs. A missing listener makes
                    // the tap just close the dialog.
                    if (getListener() != null) {
                        getListener().onAction(ACTION_CHANGE_PHONE);
                    }
                })
                .sTap(R.id.btCloseDialog, view1 -> dismissAllowingStateLoss())
                .sTap(R.id.btGetOTP, view1 -> {
                    dismissAllowingStateLoss();
                    if (getListener() != null) {
                        getListener().onAction(ACTION_GET_OTP);
                    }
                });

    }

}

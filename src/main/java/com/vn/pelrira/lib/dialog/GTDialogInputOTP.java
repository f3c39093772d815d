/*
 * Shows an OTP entry dialog that displays the target phone number. It reports confirm or resend to
 * the base dialog's listener as codes 102 and 101. The caller reads the typed code with
 * getOTPString.
 */
package com.vn.pelrira.lib.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chaos.view.PinView;
import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;

public class GTDialogInputOTP extends GTBaseDialogFragment {

    public static final int ACTION_CONFIRM_OTP = 102;
    public static final int ACTION_RESEND_OTP = 101;

    /**
     * This placeholder is what appears if the dialog is shown without showWithPhoneNumber.
     */
    public String phoneNumber = "000 000 0000";

    public void showWithPhoneNumber(Context context, String phoneNumber) {
        // The number is stored before showing, because onViewCreated formats it into the
        // description.
        this.phoneNumber = phoneNumber;
        this.showDefault(context);
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.otp_dialog_input_otp;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String otpDes = getString(R.string.opt_description_phone, phoneNumber);
        new ViewHelper.ViewBuilder(this.getRootView())
                .sText(R.id.tvOTPDialogContent, otpDes)
                .sTap(R.id.btConfirmOTP, v -> {
                    dismissAllowingStateLoss();
                    if (this.getListener() != null)
                        this.getListener().onAction(ACTION_CONFIRM_OTP);
                })
                .sTap(R.id.btCloseDialog, v -> {dismissAllowingStateLoss();})
                .sTap(R.id.btResendOTP, v -> {
                    dismissAllowingStateLoss();
                    if (this.getListener() != null)
                        this.getListener().onAction(ACTION_RESEND_OTP);
                });
    }

    /**
     * Reads the PinView from the root view, so this works only after the view has been created. It
     * is meant to be called from the confirm callback.
     */
    public String getOTPString() {
        PinView pinView = this.getRootView().findViewById(R.id.otpView);
        return pinView.getText().toString();
    }
}

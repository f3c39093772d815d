/*
 * OTP entry dialog for the phone number passed to ins. onViewCreated binds the views, starts a
 * three-minute countdown and routes the resend, confirm and close buttons to the listener as codes
 * 103, 102 and 2. The caller reads the entered code through getOtp and reports failures with
 * setError. When the countdown ends, an expiry message appears and the dialog dismisses itself 1.5
 * seconds later. onDestroyView cancels the timer.
 */
package com.vn.pelrira.lib.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chaos.view.PinView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.ResponeRegisterPhoneResult;
import com.vn.pelrira.lib.api.auth.B2CUsers;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FgDialogInputOpt extends GTBaseDialogFragment implements View.OnClickListener {

    PinView pinView;
    TextView tv_error_message;
    String phone;
    String lastName;
    String firstName;
    /**
     * Public so the caller can reach it. A new timer is created and started on each onViewCreated.
     */
    public CountDownTimer countDownTimer;

    public static final int ACTION_RESEND_OTP = 103;
    public static final int ACTION_CONFIRM_OTP = 102;
    TextView btResendOTP, btConfirmOTP, btCloseDialog;

    public static FgDialogInputOpt ins(String lastName, String firstName, String phone) {
        FgDialogInputOpt f = new FgDialogInputOpt();
        f.lastName = lastName;
        f.firstName = firstName;
        f.phone = phone;
        return f;
    }

    TextView tvCountDown, tvOTPDialogContent;

    @Override
    public int onGetLayoutId() {
        return R.layout.otp_dialog_input_otp;
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        pinView = getRootView().findViewById(R.id.otpView);
        tvCountDown = getRootView().findViewById(R.id.tvCountDown);
        tv_error_message = getRootView().findViewById(R.id.tv_error_message);
        tvOTPDialogContent = getRootView().findViewById(R.id.tvOTPDialogContent);
        btResendOTP = getRootView().findViewById(R.id.btResendOTP);
        btConfirmOTP = getRootView().findViewById(R.id.btConfirmOTP);
        btCloseDialog = getRootView().findViewById(R.id.btCloseDialog);
        // Runs 180000 ms in total and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(180000, 1000) {
            public void onTick(long millisUntilFinished) {
                // For example, 125400 ms left gives 125 seconds, which splits into 2 minutes and 5
                // seconds and shows as "02 : 05".
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                tvCountDown.setText(String.format("%02d", minutes) + " : " + String.format("%02d", seconds));
            }

            public void onFinish() {
                tv_error_message.setVisibility(View.VISIBLE);
                tv_error_message.setText(R.string.otp_expire_msg);
                // The delay leaves the expiry message on screen before the dialog closes.
                new Handler().postDelayed(() -> {
                    dismissAllowingStateLoss();
                }, 1500);

            }
        }.start();

        btResendOTP.setOnClickListener(v1 -> {
            if (getListener() != null) getListener().onAction(ACTION_RESEND_OTP);
        });
        btConfirmOTP.setOnClickListener(v1 -> {
            if (getListener() != null) getListener().onAction(ACTION_CONFIRM_OTP);
        });
        PelriraUtils.setTextViewphone(getContext(), phone, tvOTPDialogContent, R.string.opt_description_phone);
        // Close reports action 2 and leaves dismissing to the listener; the dialog does not close
        // itself here.
        btCloseDialog.setOnClickListener(v12 -> {
            if (getListener() != null) getListener().onAction(2);
        });
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the view is torn down, so later ticks or onFinish do not
        // write to views that are gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroyView();
    }

    public String getOtp() {
        return pinView.getText().toString().trim();
    }

    /**
     * A code of -1 shows msg as given. Any other code is turned into text by
     * ApiErrorCode.msgFromCode, and msg is ignored.
     */
    public void setError(int code, String msg) {
        String message = "";
        if (code == -1) message = msg;
        else message = ApiErrorCode.msgFromCode(code);
        tv_error_message.setVisibility(View.VISIBLE);
        tv_error_message.setText(message);
    }

    @Override
    public void onClick(View v) {

    }

    private void resendOTP(boolean isResendRequest) {
        // The previous error is hidden first so only the outcome of this request shows.
        tv_error_message.setVisibility(View.GONE);
        // The request body carries the language VI and the phone number stored by ins.
        JsonObject object = new JsonObject();
        object.addProperty("language", "VI");
        object.addProperty("phoneNumber", phone);

        B2CUsers.resendOTP(object.toString(), new Callback<ResponeRegisterPhoneResult>() {
            @Override
            public void onResponse(Call<ResponeRegisterPhoneResult> call, Response<ResponeRegisterPhoneResult> response) {
                int responseCode = response.raw().code();
                ResponeRegisterPhoneResult responeRegisterPhoneResult;
                if (ApiErrorCode.isSuccess(responseCode)) {
                    // On success the body is round-tripped through Gson into a new result object,
                    // and nothing is shown to the user.
                    String raw = new Gson().toJson(response.body());
                    responeRegisterPhoneResult = new Gson().fromJson(raw, ResponeRegisterPhoneResult.class);

                } else {
                    String errorBody = null;
                    JsonParser parser = new JsonParser();
                    JsonElement element = null;
                    try {
                        // The error body is read as a string and parsed, so Gson can map its error
                        // code and message into the result type.
                        errorBody = response.errorBody().string();
                        element = parser.parse(errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    responeRegisterPhoneResult = new Gson().fromJson(element, ResponeRegisterPhoneResult.class);

                    int errorCode = responeRegisterPhoneResult.error.code;

                    String errorMessage = responeRegisterPhoneResult.error.message;
                    Log.d("code", errorMessage);
                    // these codes are shown with the message for code 0
                    if (errorCode == 1104 || errorCode == 104) {
                        errorCode = 0;
                    }
                    // The error code is turned into user text here; the server's own message is
                    // only logged.
                    String message = ApiErrorCode.msgFromCode(errorCode);
                    tv_error_message.setVisibility(View.VISIBLE);
                    tv_error_message.setText(message);
                }
            }

            @Override
            public void onFailure(Call<ResponeRegisterPhoneResult> call, Throwable t) {
                // A network failure shows the generic connect_server_error text.
                tv_error_message.setVisibility(View.VISIBLE);
                tv_error_message.setText(getString(R.string.connect_server_error));
            }
        });
    }
}

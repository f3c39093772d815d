/*
 * Runs the second step of a phone password reset: the user enters an OTP and a new password twice
 * within a three-minute countdown. The step-1 reply stored by Ins supplies the phone,
 * verificationCode and userRefCode; submit sends them together with the typed OTP and password,
 * and a resend replaces the stored reply. An error reply may carry JSON in its message that
 * updates the verificationCode and the expired flag, and these decide the next request and the
 * next error text. When the countdown ends, an expiry message is shown and the activity is
 * finished 1.5 seconds later. On success, a dialog button notifies the listener and backs out.
 */
package com.vn.pelrira.lib.ui.user;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chaos.view.PinView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vn.pelrira.core.models.ResponeRegisterPhoneResultStep2;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.ResponeRegisterPhoneResult;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.ui.GTButton;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTNormalInputPassWord;
import com.vn.pelrira.lib.utils.GTValidData;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FgForgotPasswordStep2 extends FgBase {
    /**
     * responeRegisterPhoneResult must be non-null, because onViewLoaded reads the phone number
     * from it straight away.
     */
    public static FgForgotPasswordStep2 Ins(ResponeRegisterPhoneResult responeRegisterPhoneResult, OnActionClickedListener mCallback) {
        FgForgotPasswordStep2 fragment = new FgForgotPasswordStep2();
        fragment.responeRegisterPhoneResult = responeRegisterPhoneResult;
        fragment.mCallback = mCallback;
        return fragment;
    }

    GTHeaderViewNew gtHeaderViewNew;

    public interface OnActionClickedListener {
        void ActionCallBack();
    }

    OnActionClickedListener mCallback;
    String otp = "";
    PinView pinView;
    TextView tv_error_message;
    TextView tvCountDown;
    TextView btResendOTP;
    public CountDownTimer countDownTimer;
    GTNormalInputPassWord inputPassword;
    GTNormalInputPassWord inputRePassword;
    GTButton btForgetPass;
    ResponeRegisterPhoneResult responeRegisterPhoneResult;
    /**
     * Copied once from the step-1 reply when the view loads; resend requests always use this
     * number.
     */
    String phone = "";
    TextView tvOTPDialogContent;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        pinView = getRootView().findViewById(R.id.otpView);
        tvCountDown = getRootView().findViewById(R.id.tvCountDown);
        tv_error_message = getRootView().findViewById(R.id.tv_error_message);
        btResendOTP = getRootView().findViewById(R.id.btResendOTP);
        tvOTPDialogContent = getRootView().findViewById(R.id.tvOTPDialogContent);
        btForgetPass = getRootView().findViewById(R.id.btForgetPass);
        inputPassword = getRootView().findViewById(R.id.inputPassword);
        inputRePassword = getRootView().findViewById(R.id.inputRePassword);

        gtHeaderViewNew = fV(R.id.gtHeader);

        gtHeaderViewNew.setChangeIconLeft(R.drawable.ic_back_button);
        gtHeaderViewNew.setHeaderTitle(getString(R.string.create_password));

        phone = responeRegisterPhoneResult.getPhoneNumber();
        // The PIN is prefilled only when otp holds text; with the default empty string nothing is
        // set.
        if (!TextUtils.isEmpty(otp))
            pinView.setText(otp);


        //3 minute
        countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125400 ms left gives 125 s, which is 2 minutes and 5 seconds, shown as
                // "02 : 05".
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                tvCountDown.setText(String.format("%02d", minutes) + " : "
                        + String.format("%02d", seconds));
            }

            @Override
            public void onFinish() {
                tv_error_message.setVisibility(View.VISIBLE);
                tv_error_message.setText(getString(R.string.otp_expire_msg));
                // The activity is finished after 1500 ms, and only if the fragment is still
                // attached by then.
                new Handler().postDelayed(() -> {
                    if (getActivity() != null)
                        getActivity().finish();
                }, 1500);
            }
        }.start();

        PelriraUtils.setTextViewphone(getContext(), phone, tvOTPDialogContent, R.string.opt_description_phone);
        sTap(R.id.btResendOTP, (View v) -> {
            // A manual resend always restarts the countdown from three minutes.
            resendOTP(true);
        });

        sTap(R.id.btForgetPass, (View v) -> {
            // The request is sent only when both password fields pass validate.
            if (validate()) {
                forgotbyPhoneStep2();
            }
        });
    }

    /**
     * Changes only when an error message parses as JSON with an expired field; otherwise it keeps
     * its last value from one submit to the next.
     */
    boolean expired = false;

    private void forgotbyPhoneStep2() {
        showLoading();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("language", "VI");
        jsonObject.addProperty("phoneNumber", responeRegisterPhoneResult.getPhoneNumber());
        // After a failed submit, verificationCode may have been replaced from the error message,
        // and after a resend the whole reply may have been replaced.
        jsonObject.addProperty("verificationCode", responeRegisterPhoneResult.getVerificationCode());
        jsonObject.addProperty("password", inputPassword.getEntity());
        jsonObject.addProperty("otpCode", pinView.getText().toString().trim());
        jsonObject.addProperty("userRefCode", responeRegisterPhoneResult.getUserRefCode());
        B2CUsers.forgotPhoneNumberStep2(jsonObject.toString(), new Callback<ResponeRegisterPhoneResultStep2>() {
            @Override
            public void onResponse(Call<ResponeRegisterPhoneResultStep2> call, Response<ResponeRegisterPhoneResultStep2> response) {

                hideLoading();
                if (getAttachDialog() != null) {
                    getAttachDialog().dismiss();
                }
                // Even on success the message comes from the body's error block: its code is
                // mapped through msgFromCode.
                if (ApiErrorCode.isSuccess(response.raw().code())) {
                    ResponeRegisterPhoneResultStep2 ter = new Gson().fromJson(new Gson().toJson(response.body()), ResponeRegisterPhoneResultStep2.class);
                    int code = ter.error.code;
                    Log.d("code", ter.error.message);
                    String msg = ApiErrorCode.msgFromCode(code);
                    FgDialogOneButton fgDialogOneButton= FgDialogOneButton.ins(getActivity(),msg,
                            getString(R.string.create_password),
                            getString(R.string.agree),
                            R.drawable.background_dialog_success, 1,
                            R.color.main_green,
                            R.color.black,
                            R.color.white);
                    // The button dismisses the dialog, lets step 1's listener back out, and then
                    // backs out of this screen as well.
                    fgDialogOneButton.setDialogAction(which -> {
                        fgDialogOneButton.dismissAllowingStateLoss();

                        mCallback.ActionCallBack();

                        getActivity().onBackPressed();
                    });
                    fgDialogOneButton.showDefault(getActivity());

                } else {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = null;
                    try {
                        jsonElement = jsonParser.parse(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ResponeRegisterPhoneResultStep2 responeRegisterPhoneResultStep2 = new Gson().fromJson(jsonElement, ResponeRegisterPhoneResultStep2.class);
                    // Code 0 and an empty message are used when the error body is missing or has
                    // no error block.
                    int code = 0;
                    String message = "";
                    if (responeRegisterPhoneResultStep2 != null && responeRegisterPhoneResultStep2.error != null) {
                        code = responeRegisterPhoneResultStep2.error.code;
                        message = responeRegisterPhoneResultStep2.error.message;
                    }
                    try {
                        // The server message is expected to be JSON text; an empty or plain
                        // message throws JSONException, which is caught, leaving verificationCode
                        // and expired unchanged.
                        JSONObject jsonObject = new JSONObject(message);
                        // getString throws when the key is missing, so without a verificationCode
                        // the expired field is never read.
                        String verificationCode = jsonObject.getString("verificationCode");
                        if (!TextUtils.isEmpty(verificationCode))
                            responeRegisterPhoneResult.setVerificationCode(verificationCode);
                        if (jsonObject.getString("expired") != null)
                            expired = jsonObject.getBoolean("expired");
                        Log.d("Messsss", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d("code", message);
                    String msg;
                    // An expired OTP always shows the text for code 1105, whatever code the server
                    // sent.
                    if (expired) {
                        msg = ApiErrorCode.msgFromCode(1105);
                    } else {
                        try {
                            msg = ApiErrorCode.msgFromCode(code);

                        } catch (Exception ex) {
                            // If the code has no message, the text for code 0 is used.
                            msg = ApiErrorCode.msgFromCode(0);
                        }
                    }

                    // Error replies use the warning dialog style, while connection failures use
                    // the error style.
                    UtilsDialog.showDialogError(getGTActivity(),msg,
                            getString(R.string.create_password),
                            getString(R.string.agree),
                            R.drawable.background_dialog_warning, 1,
                            R.color.colorDialog,
                            R.color.black,
                            R.color.black);

                }
            }

            @Override
            public void onFailure(Call<ResponeRegisterPhoneResultStep2> call, Throwable t) {
                UtilsDialog.showDialogError(getGTActivity(),getString(R.string.connect_server_error),
                        getString(R.string.create_password),
                        getString(R.string.agree),
                        R.drawable.background_dialog_error, 1,
                        R.color.colorDialogTitle,
                        R.color.black,
                        R.color.white);
                hideLoading();
            }
        });

    }


    /**
     * Checks run in a fixed order: password empty, password format, repeat empty, repeat format,
     * then a match. The first failure marks its field and stops, so only one error shows at a
     * time.
     */
    private boolean validate() {
        String password = inputPassword.getEntity();
        if (TextUtils.isEmpty(password)) {
            inputPassword.setError(getString(R.string.register_password_empty));
            return false;
        }
        inputPassword.setError(null);
        if (!GTValidData.isValidPassword(password)) {
            inputPassword.setError(getString(R.string.register_password_error_character));
            return false;
        }

        String rePassword = inputRePassword.getEntity();

        if (TextUtils.isEmpty(rePassword)) {
            inputRePassword.setError(getString(R.string.register_password_empty));
            return false;
        }
        inputRePassword.setError(null);
        if (!GTValidData.isValidPassword(rePassword)) {
            inputRePassword.setError(getString(R.string.register_password_error_character));
            return false;
        }
        inputRePassword.setError(null);
        // The comparison is exact and case-sensitive: "Abc12345" and "abc12345" both pass the
        // format check but fail here.
        if (!password.contentEquals(rePassword)) {
            inputRePassword.setError(getString(R.string.register_password_mismatch));
            return false;
        }
        inputRePassword.setError(null);
        return true;
    }


    @Override
    public int onGetViewContentId() {
        // Layout that FgBase inflates for this fragment.
        return R.layout.fg_forget_pass_step2;
    }

    @Override
    public void onDestroyView() {
        // The OTP timer goes with the screen, so it never fires on a removed fragment.
        countDownTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Hides the error line before the request. On success the stored response is replaced, so the
     * next submit uses the new verificationCode and userRefCode. With resetTimer the countdown then
     * starts its three minutes again; otherwise it keeps running from where it was.
     */
    private void resendOTP(boolean resetTimer) {
        tv_error_message.setVisibility(View.GONE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("language", "VI");
        jsonObject.addProperty("phoneNumber", phone);
        B2CUsers.resendOTP(jsonObject.toString(), new Callback<ResponeRegisterPhoneResult>() {
            @Override
            public void onResponse(Call<ResponeRegisterPhoneResult> call, Response<ResponeRegisterPhoneResult> response) {
                if (ApiErrorCode.isSuccess(response.raw().code())) {
                    responeRegisterPhoneResult = new Gson().fromJson(new Gson().toJson(response.body()), ResponeRegisterPhoneResult.class);
                    // The timer is restarted only while the view still exists; cancel followed by
                    // start begins the full three minutes again.
                    if (resetTimer && getView() != null) {
                        countDownTimer.cancel();
                        countDownTimer.start();
                    }
                } else {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = null;
                    try {
                        jsonElement = jsonParser.parse(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // This local shadows the field, so an error reply never replaces the stored
                    // step-1 data.
                    ResponeRegisterPhoneResult responeRegisterPhoneResult = new Gson().fromJson(jsonElement, ResponeRegisterPhoneResult.class);
                    int code = 0;
                    if (responeRegisterPhoneResult != null && responeRegisterPhoneResult.error != null) {
                        code = responeRegisterPhoneResult.error.code;
                        Log.d("code", responeRegisterPhoneResult.error.message);
                    }

                    // With no readable error block, the message for code 0 is shown.
                    String msg = ApiErrorCode.msgFromCode(code);
                    tv_error_message.setVisibility(View.VISIBLE);
                    tv_error_message.setText(msg);

                }

            }

            @Override
            public void onFailure(Call<ResponeRegisterPhoneResult> call, Throwable t) {
                // Connection failures show the message inline instead of in a dialog.
                tv_error_message.setVisibility(View.VISIBLE);
                tv_error_message.setText(getString(R.string.connect_server_error));
            }
        });

    }
}

/*
 * Second step of registering by phone: the user types the OTP sent to their phone and a password
 * twice, and the screen submits these with the names and codes carried over from step one. The ins
 * factory stores the step-one result and the names, and onViewLoaded reads the phone number from
 * that result, so ins must run before the view loads. A three-minute countdown runs while the
 * screen is shown, and resend restarts it and requests a new OTP. A successful registration shows
 * a dialog whose button logs in with the same phone and password. A failed one can replace the
 * stored verification code, so the next submit sends the newer code.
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
import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.models.ResponeRegisterPhoneResultStep2;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.AdjustTrackerUtils;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.lib.ActivityLogin;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.ResponeRegisterPhoneResult;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.api.jsonmodels.LoginResponse;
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

public class FgRegisterByPhoneStep2 extends FgBase {

    OnActionClickedListener mCallback;
    public static final int ACTION_CONFIRM_OTP = 102;
    GTHeaderViewNew gtHeaderViewNew;
    TextView tvOTPDialogContent, tv_error_message;

    TextView btResendOTP;
    GTButton btSubmit;
    TextView tvCountDown;
    /**
     * Set by validateInputFields from the PIN view after trimming; registerbyPhoneStep2 sends this
     * value, so validation has to run before the request body is built.
     */
    String pin;
    String phone, firstName, lastName;

    /**
     * Result of step one: it supplies the phone number, the user reference code and the
     * verification code, and an error response may overwrite that code.
     */
    ResponeRegisterPhoneResult responeRegisterPhoneResult;
    public CountDownTimer countDownTimer;
    GTNormalInputPassWord inputPassword,inputRePassword;
    PinView pinView;

    /**
     * Reset to false on each failed registration response, then set from the JSON inside the error
     * message; it decides which message the error dialog shows.
     */
    Boolean expired = false;

    /**
     * Assigns the names and the step-one result directly on the new instance; onViewLoaded
     * dereferences responeRegisterPhoneResult, so it must not be null.
     */
    public static FgRegisterByPhoneStep2 ins(String firstName, String lastName, ResponeRegisterPhoneResult responeRegisterPhoneResult) {
        FgRegisterByPhoneStep2 fg = new FgRegisterByPhoneStep2();
        fg.firstName = firstName;
        fg.lastName = lastName;
        fg.responeRegisterPhoneResult = responeRegisterPhoneResult;
        return fg;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_forget_pass_step2;
    }

    @Override
    public void onDestroyView() {
        // The OTP timer goes with the screen, so it never fires on a removed fragment.
        countDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        gtHeaderViewNew = fV(R.id.gtHeader);
        gtHeaderViewNew.setChangeIconLeft(R.drawable.ic_back_button);
        gtHeaderViewNew.setHeaderTitle(getString(R.string.create_password));
        tvOTPDialogContent = fV(R.id.tvOTPDialogContent);
        tv_error_message = fV(R.id.tv_error_message);
        inputPassword = fV(R.id.inputPassword);
        inputRePassword = fV(R.id.inputRePassword);
        pinView=fV(R.id.otpView);
        btResendOTP = fV(R.id.btResendOTP);
        btSubmit = fV(R.id.btForgetPass);
        btSubmit.setText(getString(R.string.update));

        tvCountDown = getRootView().findViewById(R.id.tvCountDown);
        phone = responeRegisterPhoneResult.getPhoneNumber();
        PelriraUtils.setTextViewphone(getContext(), phone, tvOTPDialogContent, R.string.opt_description_phone);


        // Total of 3 * 60 * 1000 = 180000 ms, with onTick called about once every 1000 ms.
        countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: 125400 ms left gives 125 s, which is 2 minutes and 5 seconds,
                // shown as "02 : 05".
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                FgRegisterByPhoneStep2.this.tvCountDown.setText(String.format("%02d", minutes) + " : " + String.format("%02d", seconds));
            }

            @Override
            public void onFinish() {
                tv_error_message.setVisibility(View.VISIBLE);
                tv_error_message.setText(getString(R.string.otp_expire_msg));
                // Waits 1500 ms so the expiry message can be read before going back; the null
                // check covers a fragment that was detached during the delay.
                new Handler().postDelayed(() -> {
                    if (getGTActivity() != null)
                        getGTActivity().onBackPressed();
                }, 1500);
            }
        }.start();
        // Cancel followed by start restarts the full three minutes; the timer restarts before the
        // resend request's result is known.
        btResendOTP.setOnClickListener(v -> {
            countDownTimer.cancel();
            countDownTimer.start();
            resendOTP(true);
        });
        btSubmit.setOnClickListener(v -> registerbyPhoneStep2());
    }

    /**
     * Checks run in this order: OTP present, OTP at least 6 characters, password present and valid
     * for GTValidData, retype present and valid, then both passwords equal. It stops at the first
     * failure, shows that failure's message and returns false.
     */
    private boolean validateInputFields() {

        String pass = inputPassword.getEntity();
        pin = pinView.getText().toString().trim();
        if (TextUtils.isEmpty(pin)) {
            tv_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(FgRegisterByPhoneStep2.this.getString(R.string.otp_empty));
            return false;
        } else {
            tv_error_message.setText("");
            tv_error_message.setVisibility(View.GONE);
            // For example, "1234" fails here, and any PIN of 6 or more characters passes this
            // check.
            if (pin.length() < 6) {
                tv_error_message.setVisibility(View.VISIBLE);
                tv_error_message.setText(FgRegisterByPhoneStep2.this.getString(R.string.opt_error));
                return false;
            } else
                tv_error_message.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(pass)) {
            inputPassword.setError(getString(R.string.register_password_empty));
            return false;
        } else {
            inputPassword.setError(null);
            if (!GTValidData.isValidPassword(pass)) {
                inputPassword.setError(getString(R.string.register_password_error_character));
                return false;
            }
        }

        String rePass = inputRePassword.getEntity();
       if (TextUtils.isEmpty(rePass)) {
            inputRePassword.setError(getString(R.string.register_password_empty));
            return false;
        } else {
            inputRePassword.setError(null);
            if (!GTValidData.isValidPassword(rePass)) {
                inputRePassword.setError(getString(R.string.register_password_error_character));
                return false;
            }
        }
        inputRePassword.setError(null);
        // Compared only after both fields have passed the empty and format checks, so a mismatch
        // is the last error reported.
        if (!pass.contentEquals(rePass)) {
            inputRePassword.setError(getString(R.string.register_password_mismatch));
            return false;
        }
        inputRePassword.setError(null);

        return true;
    }

    private void registerbyPhoneStep2() {
        // The body sends the language upper-cased, the step-one phone, the current verification
        // code (possibly replaced by an earlier error response), the password, the names, the
        // typed OTP and the user reference code.
        if (validateInputFields()) {
            showLoading();
            // Call API
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("language", GTSettings.getCurrentLanguage().toUpperCase());
            jsonObject.addProperty("phoneNumber", phone);
            jsonObject.addProperty("verificationCode", responeRegisterPhoneResult.getVerificationCode());
            jsonObject.addProperty("password", inputPassword.getEntity());
            jsonObject.addProperty("firstName", firstName);
            jsonObject.addProperty("lastName", lastName);
            jsonObject.addProperty("otpCode", pin);
            jsonObject.addProperty("userRefCode", responeRegisterPhoneResult.getUserRefCode());
            B2CUsers.registerUserByPhoneStep2(jsonObject.toString(), new Callback<ResponeRegisterPhoneResultStep2>() {
                @Override
                public void onResponse(Call<ResponeRegisterPhoneResultStep2> call, Response<ResponeRegisterPhoneResultStep2> response) {
                    // Hides loading and dismisses any attached dialog before either branch shows
                    // its own dialog.
                    hideLoading();
                    if (getAttachDialog() != null)
                        getAttachDialog().dismiss();
                    if (ApiErrorCode.isSuccess(response.raw().code())) {

                        // Gson serialises the body and reads it back as a separate object of the
                        // step-two model; the success message comes from the error code carried
                        // inside this successful body.
                        ResponeRegisterPhoneResultStep2 entityRegister = new Gson().fromJson(new Gson().toJson(response.body()), ResponeRegisterPhoneResultStep2.class);
                        GTAppSettings.saveUserRefCode(getContext(), responeRegisterPhoneResult.getUserRefCode());
                        int code = entityRegister.error.code;
                        Log.d("code", entityRegister.error.message);
                        String message = ApiErrorCode.msgFromCode(code);
                        FgDialogOneButton fgDialogOneButton = FgDialogOneButton.ins(getActivity(),
                                message, getString(R.string.register_register), getString(R.string.agree), R.drawable.background_dialog_success, 1, R.color.main_green, R.color.black, R.color.white);
                        // Login starts only when the user taps the dialog button, and it uses the
                        // phone and the password still held in the field.
                        fgDialogOneButton.setDialogAction(view -> {
                            fgDialogOneButton.dismissAllowingStateLoss();
                            doLogin();
                        });
                        fgDialogOneButton.showDefault(getActivity());
                        signupTracking(phone,0);
                    } else {
                        // Error path: the error body is parsed into the same model. If there is no
                        // model or no error object, the HTTP status code and an empty message are
                        // used instead.
                        JsonParser parser = new JsonParser();

                        JsonElement jsonTree = null;
                        try {
                            jsonTree = parser.parse(response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ResponeRegisterPhoneResultStep2 model = new Gson().fromJson(jsonTree, ResponeRegisterPhoneResultStep2.class);
                        boolean hasError = model != null && model.error != null;
                        int code = hasError ? model.error.code : response.code();
                        String mess = hasError ? model.error.message : "";
                        expired = false;
                        // The error message is expected to hold JSON. A non-empty verificationCode
                        // replaces the stored one, so the next submit sends it. If the message is
                        // not JSON or lacks a key, the JSONException is caught, and expired keeps
                        // any value already set.
                        try {
                            JSONObject jsonObj = new JSONObject(mess);
                            String vCode = jsonObj.getString("verificationCode");
                            if (!TextUtils.isEmpty(vCode))
                                responeRegisterPhoneResult.setVerificationCode(vCode);
                            if (jsonObj.getString("expired") != null) {
                                expired = jsonObj.getBoolean("expired");
                            }
                            Log.d("Messsss", jsonObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("code", mess);
                        String message = "";
                        // expired holds the value parsed from this response. When true, the fixed
                        // code 1105 chooses the message instead of the returned code.
                        if(expired){
                            message = ApiErrorCode.msgFromCode(1105);
                        }else{
                            message = ApiErrorCode.msgFromCode(code);
                        }

                        FgDialogOneButton fgDialogOneButton = FgDialogOneButton.ins(getGTActivity(),
                                message, getString(R.string.register_register), getString(R.string.agree), R.drawable.background_dialog_warning, 1, R.color.colorDialog, R.color.black, R.color.black);
                        fgDialogOneButton.setDialogAction(view -> {
                            fgDialogOneButton.dismissAllowingStateLoss();
                        });
                        fgDialogOneButton.showDefault(getGTActivity());
                    }
                }


                // Transport failure: shows the connection error dialog and hides loading; nothing
                // is retried.
                @Override
                public void onFailure(Call<ResponeRegisterPhoneResultStep2> call, Throwable t) {
                    UtilsDialog.showDialogError(getGTActivity(), getString(R.string.connect_server_error), getString(R.string.register_register), getString(R.string.agree), R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black, R.color.white);
                    hideLoading();
                }
            });

        }
    }

    /**
     * Do login with the registered phone and password
     */
    private void doLogin() {
        showLoading();
        B2CUsers.login(
                phone,
                inputPassword.getEntity(),
                new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        // On success, saves the token and passes it to RetrofitClient for later
                        // calls. Only when hosted in ActivityLogin does it finish that activity
                        // and then fire AppState's OTP callback.
                        if (response.isSuccessful()) {
                            GTAppSettings.saveToken(getContext(), response.body().token);
                            RetrofitClient.setAuthToken(GTAppSettings.getToken(getGTActivity()));
                            hideLoading();
                            if (getActivity() instanceof ActivityLogin) {

                                getActivity().finish();
                                AppState.getIns().callBackOTP();
                            }
                            GTLogger.e("login token received");

                        } else {
                            hideLoading();
                            // The message is chosen from the HTTP status code, because the login
                            // error body is not read.
                            String message = ApiErrorCode.msgFromCode(response.code());
                            UtilsDialog.showDialogError(getGTActivity(), message, getString(R.string.title_sorry), getString(R.string.agree), R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black, R.color.white);
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        hideLoading();
                        UtilsDialog.showDialogError(getGTActivity(), getString(R.string.error_try_again), getString(R.string.title_sorry), getString(R.string.agree), R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black, R.color.white);
                    }
                });
    }

    /**
     * Call API for request Resend OTP
     */
    private void resendOTP(boolean isResend) {
        // Clears the inline error first; this request fixes the language to "VI", unlike the
        // submit, which uses the current setting.
        tv_error_message.setVisibility(View.GONE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("language", "VI");
        jsonObject.addProperty("phoneNumber", phone);
        B2CUsers.resendOTP(jsonObject.toString(), new Callback<ResponeRegisterPhoneResult>() {
            @Override
            public void onResponse(Call<ResponeRegisterPhoneResult> call, Response<ResponeRegisterPhoneResult> response) {
                if (ApiErrorCode.isSuccess(response.raw().code())) {
                    ResponeRegisterPhoneResult entityRegister = new Gson().fromJson(new Gson().toJson(response.body()), ResponeRegisterPhoneResult.class);

                } else {
                    // Errors are shown inline in tv_error_message, not in a dialog. The code comes
                    // from the parsed error body, or from the HTTP status when that has no error
                    // object.
                    JsonParser parser = new JsonParser();

                    JsonElement jsonTree = null;
                    try {
                        jsonTree = parser.parse(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ResponeRegisterPhoneResult model = new Gson().fromJson(jsonTree, ResponeRegisterPhoneResult.class);
                    boolean hasError = model != null && model.error != null;
                    int code = hasError ? model.error.code : response.code();

                    Log.d("code", hasError ? model.error.message : "");
                    String message = ApiErrorCode.msgFromCode(code);
                    tv_error_message.setVisibility(View.VISIBLE);
                    tv_error_message.setText(message);
                }
            }


            @Override
            public void onFailure(Call<ResponeRegisterPhoneResult> call, Throwable t) {
                // A transport failure shows the connection error inline and leaves the restarted
                // timer running.
                tv_error_message.setVisibility(View.VISIBLE);
                tv_error_message.setText(getString(R.string.connect_server_error));
            }
        });
    }


    /**
     * interface fragment call back.
     */
    public interface OnActionClickedListener {
        void ActionCallBack();
    }

    /**
     * Sends a fixed Adjust event after a successful registration; any exception from the tracker
     * is caught and printed so it cannot break the success flow.
     */
    void signupTracking(String mobile, int useSso) {
        try {
            AdjustTrackerUtils.trackEvent("o8hypn");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * Runs the first step of a phone sign-up: after the names and phone validate, it posts language,
 * phone number and referral code to B2CUsers.registerUserByPhome and, on a usable answer, opens
 * FgRegisterByPhoneStep2 as a modal with the typed names and the server result. An HTTP error
 * whose server code is 1102 calls resendOTP(true), which asks for a new code and then opens the
 * same step-two screen; other codes show an error dialog. The Facebook and Google buttons launch
 * their sign-in activities with request code 100, and the policy link opens the bundled terms
 * page.
 */
package com.vn.pelrira.lib.ui.user;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.utils.GTDeviceInfo;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.lib.FacebookSignInActivity;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.GoogleSignInActivity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.GTUser;
import com.vn.pelrira.lib.api.ResponeRegisterPhoneResult;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.custom.GTPhoneInput;
import com.vn.pelrira.lib.ui.other.FgPolicy;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FgRegisterByPhone extends FgBase {
    GTNormalInput inputLastName;
    GTNormalInput inputFirstName;
    GTNormalInput inputReferCode;
    GTPhoneInput inputPhone;
    GTSettings gtSettings;
    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        gtSettings = new GTSettings();
        inputLastName = fV(R.id.inputLastName);
        inputFirstName = fV(R.id.inputFirstName);
        inputReferCode = fV(R.id.inputReferCode);
        inputPhone = fV(R.id.inputPhone);
        // On an emulator the form is pre-filled with placeholder names and a phone number so the
        // flow can be tried without typing; on other devices the fields start empty.
        if (GTDeviceInfo.isEmulator()) {
            inputFirstName.setValue("Test");
            inputLastName.setValue("Sample");
            inputPhone.setValue("0900000000");
        }

        sTap(R.id.btLogin,v->{
            if(validate()){
                //register send otp
                registerbyPhoneStep1();
            }
        });
        sTap(R.id.txtPolicy,v -> { addModalFragment(FgPolicy.Inst(getString(R.string.policy_title), "file:///android_asset/pelrira_user_term_of_use.html", true));});
        sTap(R.id.btnSignInFacbook, view -> signInByFacebook());
        sTap(R.id.btnSignInGoogle,view -> signInByGoogle());

        // The promotion code prefill runs after the tap handlers are set and before userHasLogin.
        String code = GTAppSettings.PROMOTION_CODE;
        if (!code.isEmpty()) {
            inputReferCode.setValue(code);
        }
        userHasLogin();
    }

    private void registerbyPhoneStep1() {
        showLoading();
        // Reads the raw EditText text of the phone field, whereas resendOTP sends getPhone().
        String phoneNumber = inputPhone.getEditText().getText().toString();

        // The request body is built by hand as JSON and sent as a string, with the language fixed
        // to "VI" and referencedBy taken as typed, even when empty.
        JsonObject params = new JsonObject();
        params.addProperty("language", "VI");
        params.addProperty("phoneNumber", phoneNumber);
        params.addProperty("referencedBy",inputReferCode.getEntity());
        GTLogger.log("param: " + params);

        B2CUsers.registerUserByPhome(params.toString(), new Callback<ResponeRegisterPhoneResult>() {
            @Override
            public void onResponse(Call<ResponeRegisterPhoneResult> call, Response<ResponeRegisterPhoneResult> response) {
                // Unlike the email form, this callback has no isAdded check, so it relies on the
                // fragment still being attached when the response arrives.
                hideLoading();
                if (ApiErrorCode.isSuccess(response.raw().code())) {
                    Gson gson = new Gson();
                    // The body is serialized and parsed back through Gson, giving step two a
                    // separate ResponeRegisterPhoneResult built from the same JSON.
                    String result = new Gson().toJson(response.body());

                    if (response.body().error != null) {
                        // In a successful HTTP response, code 1001 shows the txt_invalid_code
                        // message and stays on this screen; any other code, or no error object at
                        // all, still opens step two with the result.
                        if(response.body().error.code == 1001)
                        {
                            String error = getString(R.string.txt_invalid_code);
                            UtilsDialog.showDialogError(getGTActivity(), error, getString(R.string.register_register), getString(R.string.agree), R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black,R.color.white);
                        }
                        else
                        {
                            ResponeRegisterPhoneResult res = gson.fromJson(result, ResponeRegisterPhoneResult.class);
                            getGTActivity().addModalFrament(FgRegisterByPhoneStep2.ins(inputFirstName.getEntity(), inputLastName.getEntity(),res),getGTActivity()) ;
                        }
                    }
                    else
                    {
                        ResponeRegisterPhoneResult res = gson.fromJson(result, ResponeRegisterPhoneResult.class);
                        getGTActivity().addModalFrament(FgRegisterByPhoneStep2.ins(inputFirstName.getEntity(), inputLastName.getEntity(),res),getGTActivity()) ;
                    }

                }else {
                    // Same fallback as the email form: the server code from the parsed error body
                    // when it has an error object, otherwise the HTTP status. Example: a 400 whose
                    // body holds code 1102 goes to resendOTP(true); a 400 with no error object
                    // maps 400 and shows that text.
                    JsonParser parser = new JsonParser();
                    JsonElement jsonTree = null;
                    try {
                        jsonTree = parser.parse(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Gson gson = new Gson();
                    ResponeRegisterPhoneResult response_error = gson.fromJson(jsonTree, ResponeRegisterPhoneResult.class);
                    boolean hasError = response_error != null && response_error.error != null;
                    int i = hasError ? response_error.error.code : response.code();
                    Log.d("code", hasError ? response_error.error.message : "");
                    String msg = ApiErrorCode.msgFromCode(i);
                    // Code 1101 and every other code end in the same dialog; only 1102 takes a
                    // different path.
                    if( i== 1102) {
                        resendOTP(true);
                    }
                   else  if( i== 1101) {
                        UtilsDialog.showDialogError(getGTActivity(), msg, getString(R.string.register_register), getString(R.string.agree), R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black,R.color.white);
                    }
                   else {
                        UtilsDialog.showDialogError(getGTActivity(), msg, getString(R.string.register_register), getString(R.string.agree), R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black,R.color.white);
                    }

                }

            }
            @Override
            public void onFailure(Call<ResponeRegisterPhoneResult> call, Throwable t) {
                // A transport failure only hides the indicator; no message is shown and the form
                // stays as it was.
                hideLoading();
            }
        });
    }
    /**
     * Asks for a new code for the number from getPhone(), without the referral code. When
     * checkclick is true, a success opens step two just as step one does; with false the response
     * is parsed but nothing opens. The one call here passes true.
     */
    private void resendOTP(boolean checkclick) {
        showLoading();
        String phoneNumber = inputPhone.getPhone();
        JsonObject params = new JsonObject();
        params.addProperty("language", "VI");
        params.addProperty("phoneNumber", phoneNumber);
        B2CUsers.resendOTP(params.toString(),new Callback<ResponeRegisterPhoneResult>() {
            @Override
            public void onResponse(Call<ResponeRegisterPhoneResult> call, Response<ResponeRegisterPhoneResult> response) {
                hideLoading();
                if (ApiErrorCode.isSuccess(response.raw().code())) {
                    Gson gson = new Gson();
                    String result = new Gson().toJson(response.body());
                    ResponeRegisterPhoneResult res = gson.fromJson(result, ResponeRegisterPhoneResult.class);
                    if(checkclick){
                    getGTActivity().addModalFrament(FgRegisterByPhoneStep2.ins(inputFirstName.getEntity(), inputLastName.getEntity(),res),getGTActivity()) ;}
                }else {
                    JsonParser parser = new JsonParser();
                    JsonElement jsonTree = null;
                    try {
                        jsonTree = parser.parse(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Gson gson = new Gson();
                    ResponeRegisterPhoneResult response_error = gson.fromJson(jsonTree, ResponeRegisterPhoneResult.class);
                    boolean hasError = response_error != null && response_error.error != null;
                    int i = hasError ? response_error.error.code : response.code();
                    Log.d("code", hasError ? response_error.error.message : "");

                    // Resend errors always show the message mapped from the server code (the HTTP status
                    // when the body has none).
                    String msg= ApiErrorCode.msgFromCode(i);
                    UtilsDialog.showDialogError(getGTActivity(), msg, getString(R.string.register_register), getString(R.string.agree), R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black,R.color.white);
                }

            }
            @Override
            public void onFailure(Call<ResponeRegisterPhoneResult> call, Throwable t) {
                hideLoading();
                    }
        });
    }
    /**
     * The names are checked first and get error text and focus; the phone check relies on
     * isValidEntity() alone and sets no error here, and only a passing phone has its error
     * cleared.
     */
    private boolean validate() {
        if(TextUtils.isEmpty(inputLastName.getEntity())){
            inputLastName.setError(getString(R.string.register_lname_empty));
            inputLastName.setFocus(getContext());
            return false;
        }
        inputLastName.setError(null);
        if(TextUtils.isEmpty(inputFirstName.getEntity())){
            inputFirstName.setError(getString(R.string.register_fname_empty));
            inputFirstName.setFocus(getContext());
            return false;
        }
        inputFirstName.setError(null);
        if (!inputPhone.isValidEntity()) {
            return false;
        }
        inputPhone.setError(null);

        return true;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.user_signup_phone;
    }

    /**
     * Both social buttons start their activity for a result with request code 100, as on the email
     * form.
     */
    private void signInByFacebook() {
        getGTActivity().showActivityResult(FacebookSignInActivity.class, 100);
    }

    private void signInByGoogle(){
        getGTActivity().showActivityResult(GoogleSignInActivity.class,100);
    }

    /**
     * Works like the email form's loader but fills the phone from the stored user's phoneNumber;
     * the stored user must be non-null.
     */
    private void loadDataHasLogin(){
        GTUser user = GTAppSettings.user;
        inputFirstName.setValue(user.firstname);
        inputLastName.setValue(user.lastname);
        inputPhone.setValue(user.phoneNumber);
        String code = GTAppSettings.getCodePromotion(getContext());
        inputReferCode.setValue(code);
    }
}

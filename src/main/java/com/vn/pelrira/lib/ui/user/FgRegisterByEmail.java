/*
 * Collects name, email, password and an optional invite code for an email sign-up, checks them in
 * field order, then copies them into the shared user field and posts it through
 * B2CUsers.registerUser. The response callback splits four ways: HTTP success with a body whose
 * success flag is false, HTTP success with a successful body, an HTTP error whose JSON error body
 * is parsed for a server code, and a transport failure handled in onFailure. Server codes become
 * text through ApiErrorCode.msgFromCode. The Facebook and Google buttons hand off to separate
 * sign-in activities with request code 100, and the policy link opens a bundled terms page in a
 * modal.
 */
package com.vn.pelrira.lib.ui.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.vn.pelrira.core.utils.AdjustTrackerUtils;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.lib.FacebookSignInActivity;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GoogleSignInActivity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.GTAccountPayload;
import com.vn.pelrira.lib.api.GTUser;
import com.vn.pelrira.lib.api.ResponeRegisterResult;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.custom.GTNormalInputPassWord;
import com.vn.pelrira.lib.ui.other.FgPolicy;
import com.vn.pelrira.lib.utils.GTValidData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Email sign-up form. The submit button only sends a request after validate() passes. Each
 * response path shows its own dialog unless the screen is gone by then, and the loading indicator
 * is hidden on every path.
 */
public class FgRegisterByEmail extends FgBase {
    /**
     * One instance is reused across submits: each valid tap overwrites every field listed below
     * before sending, and the success dialog's action later reads its email.
     */
    GTUser user = new GTUser();
    GTNormalInput inputLastName;
    GTNormalInput inputFirstName;
    GTNormalInput inputEmail;
    GTNormalInputPassWord inputPassword;
    GTNormalInputPassWord inputRPassword;
    GTNormalInput inputInviteCode;
    /**
     * Holds the last mapped error text; each response branch that maps a code writes it here.
     */
    String msg;
    @Override
    public int onGetViewContentId() {
        return R.layout.user_signup_email;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        inputLastName = fV(R.id.inputLastName);
        inputFirstName = fV(R.id.inputFirstName);
        inputEmail = fV(R.id.inputEmail);
        inputInviteCode = fV(R.id.inputReferCode);
        inputPassword = fV(R.id.inputPassword);
        inputRPassword = fV(R.id.inputRPassword);
        // A promotion code held in app settings pre-fills the invite field; calling isEmpty()
        // means PROMOTION_CODE must not be null at this point.
        String code = GTAppSettings.PROMOTION_CODE;
        if (!code.isEmpty()) {
            inputInviteCode.setValue(code);
        }

        sTap(R.id.btLogin,v->{

            if(validate()){

                // Login is set to the same email text as the email field, the language is fixed to
                // "vi", the phone number is sent as an empty string and socialUser is false;
                // referencedBy may be empty when no invite code was typed.
                user.isActived = true;
                user.firstname = inputFirstName.getEntity();
                user.lastname = inputLastName.getEntity();
                user.email = inputEmail.getEntity();
                user.passw = inputPassword.getEntity();
                user.langKey = "vi";
                user.login = inputEmail.getEntity();
                user.phoneNumber = "";
                user.socialUser = false;
                user.referencedBy = inputInviteCode.getEntity();

                try {
                    Map   environment  =  new HashMap();
                    environment.put("first_name", user.firstname);
                    environment.put("last_name", user.lastname);
                    environment.put("email", user.email);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // GTAccountPayload.getRequestParams turns the filled user into the request body,
                // so every field must be set before this call.
                showLoading();
                B2CUsers.registerUser(GTAccountPayload.getRequestParams(user),new Callback<ResponeRegisterResult>() {

                                            @Override
                                            public void onResponse(Call<ResponeRegisterResult> call, Response<ResponeRegisterResult> response) {
                                                hideLoading();
                                                // hideLoading runs before the isAdded check so the
                                                // indicator is cleared even for a detached fragment;
                                                // the return matters because getString and the
                                                // dialog helpers need an attached fragment and throw
                                                // IllegalStateException otherwise.
                                                if (!isAdded()) return;
                                                // Success is judged on the raw HTTP status via
                                                // ApiErrorCode.isSuccess; the body's own success
                                                // flag then chooses between a warning dialog and the
                                                // confirmation dialog.
                                                if (ApiErrorCode.isSuccess(response.raw().code())) {
                                                    if (!response.body().success) {
                                                        // A false success flag carries its reason in
                                                        // error.code, which is mapped to text and shown with
                                                        // the warning background.
                                                        int i = response.body().error.code;
                                                        msg = ApiErrorCode.msgFromCode(i);
                                                        UtilsDialog.showDialogError(getGTActivity(), msg, getString(R.string.register_register), getString(R.string.agree), R.drawable.background_dialog_warning, 1, R.color.colorDialog, R.color.black,R.color.black);

                                                    } else {
                                                        List<ResponeRegisterResult> a = new ArrayList<>();
                                                        a = Collections.singletonList(response.body());
                                                        int i = a.get(0).error.code;
                                                        msg = ApiErrorCode.msgFromCode(i);
                                                        // The confirmation text is the fixed
                                                        // register_success_msg string, not the mapped code
                                                        // text.
                                                        FgDialogOneButton fd = FgDialogOneButton.ins(getActivity(), getString(R.string.register_success_msg), getString(R.string.register_register), getString(R.string.agree), R.drawable.background_dialog_success, 1, R.color.main_green, R.color.black,R.color.white);
                                                        // On tap the dialog is closed with
                                                        // dismissAllowingStateLoss, which tolerates the
                                                        // Activity state having already been saved, then the
                                                        // screen is popped with onBackPressed and only after
                                                        // that is the email stored in
                                                        // GTHomeData.tempRegisterName.
                                                        fd.setDialogAction(btnClick -> {
                                                            fd.dismissAllowingStateLoss();
                                                            getActivity().onBackPressed();
                                                            GTHomeData.getInstance().tempRegisterName = user.email;
                                                        });
                                                        fd.showDefault(getActivity());
                                                        // Sign-up tracking fires here and on the HTTP-error
                                                        // path below. It does not fire on network failure,
                                                        // when the body reports success=false, or once the
                                                        // screen is gone.
                                                        signupTracking(user.email, 0);
                                                    }
                                                } else {
                                                    // On a non-2xx status the error body is read once
                                                    // with string() and parsed as JSON; if reading
                                                    // throws, jsonTree stays null and Gson.fromJson
                                                    // returns null for a null tree, so the code falls
                                                    // back to the HTTP status.
                                                    JsonParser parser = new JsonParser();
                                                    JsonElement jsonTree = null;
                                                    try {
                                                        jsonTree = parser.parse(response.errorBody().string());
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Gson gson = new Gson();
                                                    ResponeRegisterResult response_error = gson.fromJson(jsonTree, ResponeRegisterResult.class);
                                                    // The server's error code wins and the HTTP status
                                                    // is the fallback. Example: a 409 whose body holds
                                                    // error code 1101 maps 1101; a 500 with an
                                                    // unreadable body maps 500.
                                                    int i = response_error != null && response_error.error != null ? response_error.error.code : response.code();
                                                    msg = ApiErrorCode.msgFromCode(i);
                                                    UtilsDialog.showDialogError(getGTActivity(), msg, getString(R.string.register_register), getString(R.string.agree), R.drawable.background_dialog_warning, 1, R.color.colorDialog, R.color.black,R.color.black);
                                                    signupTracking(user.email, 0);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponeRegisterResult> call, Throwable t) {
                                                // On a transport failure the error is logged and a
                                                // generic connection-error dialog is shown, unless the
                                                // screen is gone.
                                                log("register fails :" + t.getMessage());
                                                if (!isAdded()) return;
                                                // Connection errors use the error background and
                                                // white button text, while server-reported errors
                                                // use the warning style.
                                                UtilsDialog.showDialogError(getGTActivity(), getString(R.string.connect_server_error), getString(R.string.register_register), getString(R.string.agree), R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black,R.color.white);
                                                hideLoading();
                                            }


                                        }
                );

            }
        });

        sTap(R.id.txtPolicy,v -> { addModalFragment(FgPolicy.Inst(getString(R.string.policy_title), "file:///android_asset/pelrira_user_term_of_use.html", true));});
        // Both social buttons start their activity for a result with the same request code 100, so
        // result handling cannot tell the two providers apart by that code alone.
        sTap(R.id.btnSignInFacbook, view -> signInByFacebook());
        sTap(R.id.btnSignInGoogle,view -> signInByGoogle());

        // Called last, after all fields are bound and after the promotion code prefill.
        userHasLogin();

    }

    /**
     * Checks fields top to bottom and stops at the first failure, so only that field shows an
     * error; each field that passes has its error cleared. Only the two name fields and an empty
     * email take focus. The repeat password must be non-empty and pass isValidPassword on its own
     * before the equality check.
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
        String tempEmail = inputEmail.getEntity();
        if (TextUtils.isEmpty(tempEmail)) {
            inputEmail.setError(getString(R.string.register_email_empty));
            inputEmail.setFocus(getContext());
            return false;
        }
        inputEmail.setError(null);
        if(!GTValidData.isValidEmail(tempEmail)){
            inputEmail.setError(getString(R.string.register_email_invalid));
            return false;
        }
        inputEmail.setError(null);
        String password = inputPassword.getEntity() ;
        if (TextUtils.isEmpty(password)) {
            inputPassword.setError(getString(R.string.register_password_empty));
            return false;
        }
        inputPassword.setError(null);
        if(!GTValidData.isValidPassword(password)){
            inputPassword.setError(getString(R.string.register_password_error_character));
            return false;
        }
        String RePassword = inputRPassword.getEntity();
        if (TextUtils.isEmpty(RePassword)) {
            inputRPassword.setError(getString(R.string.register_password_empty));
            return false;
        }
        inputRPassword.setError(null);
        if(!GTValidData.isValidPassword(RePassword)){
            inputRPassword.setError(getString(R.string.register_password_error_character));
            return false;
        }
        inputRPassword.setError(null);
        // contentEquals compares characters exactly, so "Abc12345" against "abc12345" fails here
        // as a mismatch even when both pass isValidPassword.
        if (!password.contentEquals(RePassword)) {
            inputRPassword.setError(getString(R.string.register_password_mismatch));
            return false;
        }
        inputRPassword.setError(null);
        return true;
    }

    private void signInByFacebook() {
        getGTActivity().showActivityResult(FacebookSignInActivity.class, 100);
    }

    private void signInByGoogle(){
        getGTActivity().showActivityResult(GoogleSignInActivity.class,100);
    }

    /**
     * Fills names and email from the stored GTAppSettings.user and the invite field from the
     * promotion code kept for this context; the stored user must be non-null because its fields
     * are read directly.
     */
    private void loadDataHasLogin(){
        GTUser user = GTAppSettings.user;
        inputFirstName.setValue(user.firstname);
        inputLastName.setValue(user.lastname);
        inputEmail.setValue(user.email);
        String code = GTAppSettings.getCodePromotion(getContext());
        inputInviteCode.setValue(code);
    }

    /**
     * Both parameters are ignored: the method only sends one fixed event name, and any exception
     * from the tracker is caught and printed so the registration flow carries on.
     */
    void signupTracking(final String email,final int type){
        try{
            AdjustTrackerUtils.trackEvent("ADJUST_SIGN_UP_EVENT_TOKEN");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}

/*
 * Shows the sign-in screen and logs a user in with an email or phone plus a password, or hands off
 * to the Google or Facebook sign-in activities. A tap on the login button runs validData, which
 * reads and checks both inputs and marks the first field that fails. Only after that passes does
 * doLogin send the credentials through B2CUsers.login while a loading indicator is shown. A
 * successful response stores the token and userRefCode in GTAppSettings. updateLoginSucessful then
 * reads that token back into RetrofitClient, closes the host when it is an ActivityLogin, and
 * notifies AppState.
 */
package com.vn.pelrira.lib.ui.user;

import android.text.TextUtils;

import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.lib.ActivityLogin;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.FacebookSignInActivity;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.GoogleSignInActivity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.api.jsonmodels.LoginResponse;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.custom.GTNormalInputPassWord;
import com.vn.pelrira.lib.utils.GTValidData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FgLogin extends FgBase {
    private String userLogin;
    private String userPassw;
    private GTNormalInput gtNormalInputUser;
    private GTNormalInputPassWord gtNormalInputPassWord;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        addContent(R.layout.user_login);
        GTHeaderViewNew gthvn = fV(R.id.gtHeader);
        gthvn.setChangeIconLeft(R.drawable.ic_back_button);
        gthvn.setHeaderTitle(getString(R.string.login));
        gtNormalInputUser = findViewById(R.id.inputEmail);
        gtNormalInputPassWord = findViewById(R.id.inputPassword);
        sTap(R.id.btLogin, (v) -> {
            doLogin();
        });
        sTap(R.id.txtForgetPassword, (v) -> {
            addModalFragment(new FgForgetPassword());
        });
        sTap(R.id.btnSignInGoogle, (v) -> {
            signInByGoogle();
        });
        sTap(R.id.btnSignInFacbook, (v) -> {
            signInByFacebook();
        });
    }

    public interface OnActionClickedListener {
        void ActionCallBack(int position);
    }

    private void demoUser() {
        userLogin = "demo.user@mail.example";
        userPassw = "PLACEHOLDER_PASSWORD";
        gtNormalInputUser.setValue("demo.user@mail.example");
        gtNormalInputPassWord.setValue(userPassw);
    }

    private void doLogin() {
        if (!validData())
            return;
        showLoading();
        B2CUsers.login(gtNormalInputUser.getEntity(), gtNormalInputPassWord.getEntity(), new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Each callback hides the loading indicator before anything else, so it is
                // dismissed whether the call succeeds, is rejected or fails.
                hideLoading();
                if (response.isSuccessful()) {
                    // The token must be saved before updateLoginSucessful runs, because that
                    // method reads the token back from GTAppSettings instead of using its
                    // argument.
                    GTAppSettings.saveToken(getContext(), response.body().token);
                    GTAppSettings.saveUserRefCode(getContext(), response.body().userRefCode);
                    updateLoginSucessful(response.body().token);
                    GTLogger.e("login token saved");
                } else {
                    int code = response.code();
                    String s;
                    // A 401 gets its own invalid-credentials message; any other non-2xx status,
                    // such as 500, is turned into text by ApiErrorCode.msgFromCode.
                    if (code == 401) {
                        s = getString(R.string.user_name_pass_invalid);
                    } else {
                        s = ApiErrorCode.msgFromCode(code);
                    }
                    alert(s);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                hideLoading();
                // Retrofit calls this when no HTTP response could be processed, so there is no
                // status code and a generic retry message is shown.
                alert(R.string.error_try_again);
            }
        });
    }

    private void updateLoginSucessful(String token) {
        // An exception at any step is printed and swallowed, and the steps after it in this block
        // are skipped.
        try {
            RetrofitClient.setAuthToken(GTAppSettings.getToken(getActivity()));
            // Close login activity and back to the previous page
            if (getActivity() instanceof ActivityLogin) {
                getActivity().finish();
            }
            AppState.getIns().notifyUserLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order: user empty, then user format, then password empty, then
     * password format. It stops at the first failure and sets that field's error.
     */
    private boolean validData() {
        // Only the user value is trimmed; the password keeps any leading or trailing spaces as
        // typed.
        userLogin = gtNormalInputUser.getEditText().getText().toString().trim();
        userPassw = gtNormalInputPassWord.getEditText().getText().toString();

        if (TextUtils.isEmpty(userLogin)) {
            String message = getString(R.string.pelrira_login_email_phone);
            gtNormalInputUser.setError(message);
            return false;
        }

        // An '@' sends the value to email validation; any other value is checked as a phone
        // number.
        if (userLogin.contains("@")) {
            if (!GTValidData.isValidEmail(userLogin)) {
                String message = getString(R.string.pelrira_login_email_not_valid);
                gtNormalInputUser.setError(message);
                return false;
            }
        } else {
            if (!GTValidData.isValidPhone(userLogin)) {
                String s;
                // A rejected phone-style value with any digit, such as '09ab1', gets the
                // phone-format message with the second string filled into its placeholder. A value
                // with no digit, such as 'john', gets the email message instead.
                if (GTValidData.containsDigit(userLogin))
                    s = String.format(getString(R.string.pelrira_create_booking_warning_input_phone_invalid), getString(R.string.pelrira_create_booking_warning_input_phone_invalid_vn));
                else
                    s = getString(R.string.pelrira_login_email_not_valid);
                gtNormalInputUser.setError(s);
                return false;
            }
        }
        // This is reached only when the user value passed, and it clears any error left from an
        // earlier attempt.
        gtNormalInputUser.setError(null);

        if (TextUtils.isEmpty(userPassw)) {
            String message = getString(R.string.pelrira_register_password_empty);
            gtNormalInputPassWord.setError(message);
            return false;
        } else if (!GTValidData.isValidPassword(userPassw)) {
            String message = getString(R.string.pelrira_register_password_error_character);
            gtNormalInputPassWord.setError(message);
            return false;
        }
        return true;
    }
    /**
     * Both social sign-ins start their activity with request code 100, so the two results cannot
     * be told apart by that code alone.
     */
    private void signInByFacebook(){
        getGTActivity().showActivityResult(FacebookSignInActivity.class,100);
    }
    private void signInByGoogle(){
        getGTActivity().showActivityResult(GoogleSignInActivity.class,100);
    }
}

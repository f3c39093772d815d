/*
 * Lets a signed-in user change their password by entering the current password and the new one
 * twice. The button runs the field checks, then sends the old and new passwords through
 * B2CUserApi.change_passw. On success a warning dialog is shown, and its action clears the stored
 * token. When hosted in a GTActivityFragment, that action also notifies AppState with
 * "change_pass" and finishes the activity.
 */
package com.vn.pelrira.lib.ui.user;

import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.auth.B2CUserApi;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTNormalInputPassWord;

public class FgUserChangePassword extends FgBase {

    GTNormalInputPassWord inputPassPresent, inputNewPass, inputReNewPass;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        inputPassPresent = fv(R.id.inputPassPresent);
        inputNewPass = fv(R.id.inputNewPass);
        inputReNewPass = fv(R.id.inputReNewPass);

        sTap(R.id.btnChangePass, v -> doChangePassword());
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.b2c_user_change_password;
    }

    /**
     * Perform to change password
     */
    private void doChangePassword() {
        if (!isValidData())
            return;
        String passPresent = inputPassPresent.getEntity(); // get old pass
        String passwNew = inputNewPass.getEntity(); // get new pass

        showLoading();
        B2CUserApi.change_passw(passPresent, passwNew, new APIListener<Integer>() {
            @Override
            public void onRequestSuccess(Integer result) {
                log("change pass done");
                hideLoading();
                // Logout and closing happen only when the user acts on the success dialog, not as
                // soon as the request succeeds.
                warning(R.string.pelrira_change_password_success, v -> {

                    logout();
                    if (getActivity() instanceof GTActivityFragment) {

                        AppState.getIns().callBackWithString("change_pass");
                        getActivity().finish();

                    }
                });
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                hideLoading();
                // password present missmatch
                if (errorCode == 1) {
                    alert("Password không đúng");
                } else
                    showAlertNetwork();
            }
        });
    }

    /**
     * Stores an empty token, reloads the stored token into RetrofitClient so later requests use
     * it, and resets the notification count.
     */
    public void logout() {
        GTAppSettings.saveToken(getContext(), "");
        RetrofitClient.setAuthToken(GTAppSettings.getToken(getActivity()));
        AppState.notificationCount = 0;
    }


    /**
     * Each field's own isValidEntity check runs first, and it stops at the first field that fails.
     * The new password and its retype must then be equal, or a mismatch alert is shown.
     */
    private boolean isValidData() {
        if (!inputPassPresent.isValidEntity()) {
            return false;
        }
        if (!inputNewPass.isValidEntity()) {
            return false;
        }
        if (!inputReNewPass.isValidEntity()) {
            return false;
        }
        String renew = inputReNewPass.getEntity();
        String newpass = inputNewPass.getEntity();
        if (!newpass.equals(renew)) {
            alert(R.string.pelrira_change_password_new_mismatch);
            return false;
        }
        return true;
    }

}

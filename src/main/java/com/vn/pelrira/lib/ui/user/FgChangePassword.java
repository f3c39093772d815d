/*
 * Changes the user's password: three password inputs are validated, then the old and new passwords
 * go to B2CUsers.userChangePassw. On success a dialog is shown. When it is confirmed, logout
 * clears the local session, and in a GTActivityFragment host a change_pass callback is sent before
 * the activity closes. Any request error shows a single dialog about the old password.
 */
package com.vn.pelrira.lib.ui.user;

import android.text.TextUtils;
import android.view.View;

import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.GTAccountPayload;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTNormalInputPassWord;
import com.vn.pelrira.lib.utils.GTValidData;

public class FgChangePassword extends FgBase {
    GTNormalInputPassWord inputPassPresent, inputNewPass, inputReNewPass;
    GTHeaderViewNew gtHeaderViewNew;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // The header comes from the content layout returned by onGetViewContentId.
        gtHeaderViewNew = fV(R.id.gtHeader);
        gtHeaderViewNew.setChangeIconLeft(R.drawable.ic_back_button);
        gtHeaderViewNew.setHeaderTitle(getString(R.string.change_password_title));
        gtHeaderViewNew.setHideShowIconRight(View.GONE);

        inputPassPresent = fV(R.id.inputPassPresent);
        inputNewPass = fV(R.id.inputNewPass);
        inputReNewPass = fV(R.id.inputReNewPass);

        // The button runs both validation and the request; nothing is sent when isValidData fails.
        sTap(R.id.btnChangePass, v -> doChangePassword());
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.user_change_password;
    }

    private void doChangePassword() {
        if (!isValidData()) return;
        // Values are read again after validation; the confirmation field is not sent.
        String oldPass = inputPassPresent.getEntity();
        String newPass = inputNewPass.getEntity();
        showLoading();
        B2CUsers.userChangePassw(
                GTAccountPayload.getChangePassword(
                        oldPass, newPass
                ),
                new APIListener<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        log("change pass done");
                        hideLoading();
                        FgDialogOneButton dialogOneButton = FgDialogOneButton.ins(getActivity(),
                                getString(R.string.pelrira_change_password_success),
                                getString(R.string.change_password_title),
                                getString(R.string.agree),
                                R.drawable.background_dialog_success, 1, R.color.main_green, R.color.black, R.color.white);
                        dialogOneButton.setDialogAction(new FgDialogOneButton.DialogActionListener() {
                            @Override
                            public void onAction(int v) {
                                // The dialog is dismissed before the session is cleared, and the
                                // activity is finished only when the host is a GTActivityFragment.
                                dialogOneButton.dismissAllowingStateLoss();
                                logout();
                                if (getActivity() instanceof GTActivityFragment) {
                                    AppState.getIns().callBackWithString("change_pass");
                                    getActivity().finish();
                                }
                            }
                        });
                        dialogOneButton.showDefault(getGTActivity());
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        hideLoading();
                        // The message shown does not depend on code or msg.
                        FgDialogOneButton dialogOneButton = FgDialogOneButton.ins(getActivity(),
                                getString(R.string.pelrira_phone_number_old_pass),
                                getString(R.string.title_sorry),
                                getString(R.string.hotel_detail_agree),
                                R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black, R.color.white);
                        dialogOneButton.setDialogAction(new FgDialogOneButton.DialogActionListener() {
                            @Override
                            public void onAction(int v) {
                                dialogOneButton.dismissAllowingStateLoss();
                            }
                        });
                        dialogOneButton.showDefault(getActivity());
                    }
                }
        );
    }

    /**
     * Clears the stored token, then reloads the networking client's token from settings so the
     * client matches what is stored, and resets the notification count to zero.
     */
    public void logout() {
        GTAppSettings.saveToken(getContext(), "");
        RetrofitClient.setAuthToken(GTAppSettings.getToken(getActivity()));
        AppState.notificationCount = 0;
    }

    /**
     * Checks run in the order old, new, confirmation; the first failure sets that field's error,
     * focuses it and returns false.
     */
    private boolean isValidData() {
        String oldPass = inputPassPresent.getEntity();
        String newPass = inputNewPass.getEntity();
        String reNew = inputReNewPass.getEntity();
        if (TextUtils.isEmpty(oldPass)) {
            String msg = getString(R.string.pelrira_change_password_old_empty);
            inputPassPresent.setError(msg);
            inputPassPresent.setFocus(getContext());
            return false;
        } else {
            inputPassPresent.setError(null);
        }

        if (TextUtils.isEmpty(newPass)) {
            String msg = getString(R.string.pelrira_change_password_new_empty);
            inputNewPass.setError(msg);
            inputNewPass.setFocus(getContext());
            return false;
        } else {
            // A new password must pass GTValidData.isValidPassword and must differ from the old
            // one ignoring case, so Secret1 after secret1 is rejected.
            if (GTValidData.isValidPassword(newPass)) {
                if (newPass.equalsIgnoreCase(oldPass)) {
                    String msg = getString(R.string.pelrira_change_password_new_not_ex_old);
                    inputNewPass.setError(msg);
                    inputNewPass.setFocus(getContext());
                    return false;
                } else {
                    inputNewPass.setError(null);
                }
            } else {
                String msg = getString(R.string.pelrira_register_password_error_character);
                inputNewPass.setError(msg);
                inputNewPass.setFocus(getContext());
                return false;
            }
        }

        // The confirmation must equal the new password exactly, case included: Secret1 and secret1
        // do not match.
        if (TextUtils.isEmpty(reNew) || !reNew.equals(newPass)) {
            String msg = getString(R.string.pelrira_change_password_new_mismatch);
            inputReNewPass.setError(msg);
            inputReNewPass.setFocus(getContext());
            return false;
        } else {
            inputReNewPass.setError(null);
        }
        return true;
    }
}

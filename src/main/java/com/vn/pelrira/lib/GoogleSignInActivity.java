/*
 * Runs Google sign-in and trades the chosen account for an app login token. onCreate builds a
 * client that asks for email, calls signOut, then launches the Google sign-in intent. The result
 * arrives in onActivityResult, where the account fields become a JSON body for the social login
 * call. On an HTTP success, the returned id_token is saved and set as the network auth token, and
 * the activity finishes. Any failure shows an error dialog whose button closes the activity.
 */
package com.vn.pelrira.lib;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;
import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.AdjustTrackerUtils;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.helpers.UtilsDialog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoogleSignInActivity extends GTActivity {
    GoogleSignInAccount account;
    /**
     * Request code that links the Google sign-in intent to its result in onActivityResult.
     */
    int RC_SIGN_IN = 10021;
    GoogleSignInClient _ggClient;

    /**
     * Opens this screen through GTActivity's showActivityResult with request code 102.
     */
    public static void startDefault(GTActivity activity) {
        activity.showActivityResult(GoogleSignInActivity.class, 102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gg_signin);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        _ggClient = GoogleSignIn.getClient(this, gso);
        // signOut returns a Task that is not awaited here; signIn is launched right after it.
        _ggClient.signOut();
        signIn();
    }

    private void signIn() {
        Intent signInIntent = _ggClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in fails or is cancelled, which leads to the
            // error dialog below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            this.account = account;
            GTLogger.log("email:" + account.getEmail());
            JsonObject obj = new JsonObject();
            // The Google account id fills both accessToken and providerUserId. The language is
            // fixed to "vi", whatever getCurrentLanguage holds.
            obj.addProperty("accessToken", account.getId());
            obj.addProperty("displayName", account.getDisplayName());
            obj.addProperty("email", account.getEmail());
            obj.addProperty("langKey", "vi");
            obj.addProperty("providerId", "google");
            obj.addProperty("providerUserId", account.getId());
            obj.addProperty("rememberMe", true);
            loginSocialNetworking(obj.toString());
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            showDialog(getString(R.string.connect_server_error));
            e.printStackTrace();
        }
    }

    private void loginSocialNetworking(String params) {
        B2CUsers.loginUserBySocialNetWork(params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Success is judged from the raw HTTP status code; a non-success code is turned
                // into a message by ApiErrorCode.
                int errorCode = response.raw().code();

                if (ApiErrorCode.isSuccess(errorCode)) {
                    // The login flag is set before the body is parsed. It is set again in
                    // updateLoginSucessful only if a token is found.
                    AppState.getIns().setHasLogin(true);
                    updateLoginSucessful(response.body());
                    // Runs after updateLoginSucessful; finish() there does not stop this callback,
                    // so the event is still sent.
                    tracking();
                } else {
                    showDialog(ApiErrorCode.msgFromCode(errorCode));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showDialog(getString(R.string.connect_server_error));
            }
        });
    }

    /**
     * Every dialog action finishes the activity, so any error ends the sign-in screen once
     * dismissed.
     */
    private void showDialog(String message) {
        UtilsDialog.showDialogCustom(this, message, getString(R.string.title_sorry),
                getString(R.string.agree), R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black, R.color.white, new GTBaseDialogFragment.DialogActionListener() {
                    @Override
                    public void onAction(int action) {
                        finish();
                    }
                });
    }

    /**
     * Expects a JSON body with "id_token". If the body is not JSON or lacks that key, the
     * exception is printed, no token is stored and the activity stays open.
     */
    private void updateLoginSucessful(String body) {
        try {
            JSONObject json = new JSONObject(body);
            String token = json.getString("id_token");
            GTAppSettings.saveToken(this, token);
            // The auth token is read back from settings, so the network client gets the value just
            // saved.
            RetrofitClient.setAuthToken(GTAppSettings.getToken(this));
            AppState.getIns().setHasLogin(true);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from the tracker are caught and printed, so a tracking error cannot break a login
     * that already succeeded.
     */
    void tracking() {
        try {
            AdjustTrackerUtils.trackEvent("3hkcow");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * Signs the user in with Facebook and exchanges the result for an app session. onCreate sets up
 * the SDK login button, clears any earlier Facebook session and clicks the button itself. On
 * success the access token feeds a Graph "me" request, whose profile fields are packed into a JSON
 * body and posted through B2CUsers. The id_token from a successful reply is saved in GTAppSettings
 * and set as the Retrofit auth token, and then the activity finishes. Cancellations, errors and
 * failed calls also end the activity, either directly or through an error dialog.
 */
package com.vn.pelrira.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.JsonObject;
import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.AdjustTrackerUtils;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.helpers.UtilsDialog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacebookSignInActivity extends GTActivity {
    /**
     * Passes results from the SDK's login screen back to the registered callback; it is created in
     * onCreate before the callback is registered.
     */
    private CallbackManager callbackManager;
    AccessToken accessToken;
    /**
     * Raw token string, set in onSuccess and sent in the login body as accessToken.
     */
    String fbToken;

    public static void startDefault(GTActivity activity) {
        // The caller's onActivityResult receives request code 101 for this sign-in.
        activity.showActivityResult(FacebookSignInActivity.class, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gg_signin);
        LoginButton loginButton = findViewById(R.id.login_button);
        // Asks for email and public profile; the user may still decline email, and getFacebookData
        // handles that case.
        loginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
        callbackManager = CallbackManager.Factory.create();
        // Logging out first makes the login flow start fresh rather than reuse a cached Facebook
        // session.
        LoginManager.getInstance().logOut();

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                accessToken = loginResult.getAccessToken();
                fbToken = accessToken.getToken();
                useLoginInformation(accessToken);
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onError(FacebookException exception) {
                finish();
            }
        });
        // Starts the login at once, so the user never has to tap the button.
        loginButton.callOnClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reaches the callback manager; any other result, including the user
        // backing out, finishes here, and onCancel is not called on this path.
        if (resultCode == Activity.RESULT_OK) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            finish();
        }
    }

    private void useLoginInformation(AccessToken accessToken) {
        /**
         Creating the GraphRequest to fetch user details
         1st Param - AccessToken
         2nd Param - Callback (which will be invoked once the request completes)
         **/
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            //OnCompleted is invoked once the GraphRequest completes
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                getFacebookData(object, response);
            }
        });

        // We set parameters to the GraphRequest using a Bundle.
        Bundle parameters = new Bundle();
        // getFacebookData reads only id, first_name, last_name and email from these fields.
        parameters.putString("fields", "id,first_name,gender,last_name,email,picture.width(200)");
        request.setParameters(parameters);
        // Initiate the GraphRequest
        request.executeAsync();
    }

    private void getFacebookData(JSONObject object, GraphResponse response) {
        // A null response returns without finishing, which leaves the activity open.
        if (response == null) {
            return;
        }
        if (object == null) {
            finish();
            return;
        }
        try {
            JsonObject bundle = new JsonObject();

            //We will get the first and last name of the user
            String name = object.getString("last_name") + " " + object.getString("first_name");
            // displayName is the last name, a space, then the first name, so last_name B and
            // first_name A give "B A". getString throws JSONException when either key is missing,
            // which leads to the catch block.
            bundle.addProperty("displayName", name);

            // email is present only when the user granted it, so it is added only when present.
            if (object.has("email")) {
                bundle.addProperty("email", object.getString("email"));
            }

            bundle.addProperty("langKey", "vi");
            bundle.addProperty("providerId", "FACEBOOK".toLowerCase());
            bundle.addProperty("providerUserId", object.getString("id"));
            bundle.addProperty("rememberMe", true);
            // fbToken was set in onSuccess before the Graph request started.
            bundle.addProperty("accessToken", fbToken);


            loginSocialNetworking(bundle.toString());


        } catch (JSONException e) {
            // A missing id or name key is logged here, and the activity closes.
            GTLogger.e(e.getMessage());
            finish();
        }

    }

    private void loginSocialNetworking(String bundle) {
        GTLogger.log("Login by social network");
        B2CUsers.loginUserBySocialNetWork(bundle, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Success is judged by the raw HTTP status through ApiErrorCode.isSuccess, not by
                // the body.
                if (ApiErrorCode.isSuccess(response.raw().code())) {
                    // Login sucessfull
                    GTLogger.log("Login sucessfull");
                    // updateLoginSucessful calls finish, but the following lines still run:
                    // hasLogin is set again, which notifies observers again, and the tracking
                    // event is sent.
                    updateLoginSucessful(response.body());
                    AppState.getIns().setHasLogin(true);
                    tracking();
                } else {
                    GTLogger.log("Error code:" + response.raw().code() + response.message());
                    // A non-success reply and a network failure both show the same dialog, which
                    // closes the activity on any action.
                    showDialog(getString(R.string.connect_server_error));
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                GTLogger.log("Login fails :" + t.getMessage());
                showDialog(getString(R.string.connect_server_error));
            }
        });
    }

    private void showDialog(String message) {
        UtilsDialog.showDialogCustom(this, message,
                getString(R.string.title_sorry), getString(R.string.agree),
                R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black, R.color.white, new GTBaseDialogFragment.DialogActionListener() {
                    @Override
                    public void onAction(int actionId) {
                        // Any dialog action closes the sign-in activity.
                        FacebookSignInActivity.this.finish();
                    }
                });
    }

    private void updateLoginSucessful(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // Throws when the body is not JSON or lacks id_token; the catch only prints the trace,
            // so nothing is saved and the activity stays open.
            GTAppSettings.saveToken(this, root.getString("id_token"));
            // Reads the token back from settings, so the HTTP client uses the stored value.
            RetrofitClient.setAuthToken(GTAppSettings.getToken(this));
            AppState.getIns().setHasLogin(true);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends one fixed tracking event through AdjustTrackerUtils after a successful login.
     */
    void tracking() {
        //  Track event
        AdjustTrackerUtils.trackEvent("3hkcow");
    }
}

/*
 * Logged-in user menu that shows the user's name, membership level and avatar, and routes taps to
 * the profile, customer list, notification and logout flows. Display data comes from the static
 * GTAppSettings.user and GTHomeData. updateUI re-reads them when the view loads, when a matching
 * AppState event arrives, or when a fetched profile replaces the stored user. Logout clears the
 * stored token, the Retrofit auth token and the user object before handing over to AppState.
 */
package com.vn.pelrira.lib.ui.user.improve;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.GTUser;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.dialog.GTDialogHelper;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.user.FgMoreDetailsProfile;
import com.vn.pelrira.lib.ui.user.FgNotification;
import com.vn.pelrira.lib.ui.user.FgProfile;

import java.io.ByteArrayOutputStream;
import java.util.Observable;
import java.util.Observer;

public class FgUserPage extends FgBase implements Observer {

    /**
     * Set in onViewLoaded before the first updateUI, which needs it to show the avatar.
     */
    ImageView imgAvatar;

    @Override
    public void update(Observable o, Object arg) {
        // Only these two event strings refresh the page; arg must be non-null.
        if (arg.toString().equals("change_data_usermenu") || arg.toString().equals("user_login")) {
            updateUI();
        }
    }

    private void updateUI(){
        // getString and the view builder need an attached fragment, so late callbacks after detach
        // are dropped.
        if(!isAdded()){
            return;
        }
        // A null membership becomes an empty string, so the level label shows the prefix alone
        // instead of ending in null.
        if (TextUtils.isEmpty(GTAppSettings.user.userMembership)) {
            GTAppSettings.user.userMembership = "";
        }
        getViewBuidler().sText(R.id.txtName, GTAppSettings.user.getDisplayTitle())
                .sText(R.id.txtMemberShipClass, getString(R.string.p_level) + " " + GTAppSettings.user.userMembership);
        getImgProfile();
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        addContent(R.layout.user_page_menu);
        // Looked up right after the layout is added; before that the view would not exist.
        imgAvatar = findViewById(R.id.imgAvatar);
        getViewBuidler()
                .sTap(R.id.lnLogout, view -> {
                    GTDialogHelper.warningTwoButton(getGTActivity(), getString(R.string.warning_oops_title),
                            getString(R.string.log_out_title), getString(R.string.no), getString(R.string.yes),
                            which -> {
                                // Only a callback value of 1 logs out; any other value keeps the
                                // session.
                                if (which == 1) {
                                    logOut();
                                }
                            });
                })
                .sTap(R.id.lnInfoProfile, view -> {
                    // The profile screen gets a callback that forwards to AppState.callBackOTP.
                    GTActivityFragment.showFragment(getGTActivity(), FgProfile.Ins(() -> AppState.getIns().callBackOTP()));
                })
                .sTap(R.id.user_customer_list, view -> {
                    GTActivityFragment.showFragment(getGTActivity(), new FgCustomerB2C());
                })
                .sTap(R.id.user_notify, view -> {
                    addModalFragment(FgNotification.Ins(FgNotification.FROM_USER));
                })
                .sTap(R.id.imgMoreDesciption, v -> {
                    new FgMoreDetailsProfile().showAsDialogFullScreen(getContext());
                });

        // Fills the header from whatever user data is already stored, before any network load.
        updateUI();

        // The profile is fetched only when no display title is stored, so a known user is not
        // reloaded on every view load.
        if (TextUtils.isEmpty(GTAppSettings.user.getDisplayTitle())) {
            loadProfile();
        }
    }


    private void logOut() {
        // The saved token and the Retrofit auth token are cleared and the user replaced before
        // AppState.logOut runs, so that step sees no session left.
        GTAppSettings.saveToken(getContext(), "");
        RetrofitClient.setAuthToken("");
        GTAppSettings.user = new GTUser();
        AppState.getIns().logOut(getContext());
    }

    private void deleteToken() {
        // Sends the profile id as text together with the stored push token; both callbacks are
        // empty, so the outcome is ignored.
        String user_id = String.valueOf(GTAppSettings.user.profileId);
        String tokenFirebase = GTAppSettings.getPushToken(getContext());
        B2CUsers.deleteToken(user_id, tokenFirebase, new APIListener<String>() {
            @Override
            public void onRequestError(int status, String message) {

            }

            @Override
            public void onRequestSuccess(String data) {
            }
        });
    }

    private void loadProfile() {
        GTAppSettings.user.getDisplayTitle().isEmpty();
        B2CUsers.getUserProfileNew(new APIListener<GTUser>() {
            @Override
            public void onRequestError(int status, String message) {
                // Loading is hidden even when detached; only the dialog, which needs an attached
                // fragment, is skipped.
                hideLoading();
                if (!isAdded()) {
                    return;
                }
                UtilsDialog.showDialogError(getGTActivity(), getString(R.string.error_try_again), getString(R.string.title_sorry), getString(R.string.e_yes),
                        R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black, R.color.white);
            }

            @Override
            public void onRequestSuccess(GTUser data) {
                hideLoading();
                // A response with neither email nor loginUser counts as no profile, and the stored
                // user is kept.
                if (data.email == null && data.loginUser == null) {
                    hideLoading();
                } else {
                    // Replacing the shared user makes the new data visible to every reader of
                    // GTAppSettings.user.
                    GTAppSettings.user = data;
                    updateUI();
                }
            }
        }, getContext());
    }


    private void getCountUnreadNotification() {
        // Without a login no request is made, and the shared unread count stays as it was.
        if (!GTAppSettings.userHasLogin(getActivity())) {
            return;
        }
        B2CUsers.getCountUnread("" + GTAppSettings.user.userRefCode, new APIListener<Integer>() {
            @Override
            public void onRequestError(int status, String message) {
                // A failed request resets the shared unread count to zero before AppState is told
                // to refresh.
                AppState.notificationCount = 0;
                AppState.getIns().updateNotification();
                hideLoading();
            }

            @Override
            public void onRequestSuccess(Integer data) {
                AppState.notificationCount = data;
                AppState.getIns().updateNotification();
                hideLoading();
            }
        });
    }



    private void getImgProfile() {
        // The avatar value is treated as Base64 image data, not fetched as a URL; null shows the
        // placeholder.
        if(GTHomeData.getInstance().getAvatarUrl()==null)
            imgAvatar.setImageResource(R.drawable.img_profile_holder);
        else{
            try{
                // Malformed Base64 throws IllegalArgumentException, which the catch turns into the
                // placeholder.
                byte[] imageAsBytes = Base64.decode(GTHomeData.getInstance().getAvatarUrl(), Base64.DEFAULT);
                // Bytes that are not an image make decodeByteArray return null, so compress throws
                // and the catch shows the placeholder.
                Bitmap x = BitmapFactory.decodeByteArray(imageAsBytes,0, imageAsBytes.length);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                x.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                // Glide.with(this) ties the load to this fragment's lifecycle; it receives the
                // re-encoded PNG bytes.
                Glide.with(this).asBitmap()
                        .load(byteArray)
                        .into(imgAvatar);
            }catch (Exception e){
                e.printStackTrace();
                imgAvatar.setImageResource(R.drawable.img_profile_holder);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userHasLogin();


    }
}

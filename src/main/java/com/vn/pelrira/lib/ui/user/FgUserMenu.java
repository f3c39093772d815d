/*
 * Shows the account menu: the user's name, membership level and avatar, with links to the profile,
 * travellers, cards, notifications, more details and logout. The fragment observes AppState from
 * onViewLoaded until onDestroy and redraws when it is notified with "change_data_usermenu". The
 * profile is fetched on view load when no profile id is stored, and on every resume while signed
 * in. A usable reply replaces GTAppSettings.user and redraws through updateUI.
 */
package com.vn.pelrira.lib.ui.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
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

import java.io.ByteArrayOutputStream;
import java.util.Observable;
import java.util.Observer;

public class FgUserMenu extends FgBase implements Observer {
    /**
     * Receives 3 when the profile screen calls back.
     */
    OnActionClickedListener mCallback;
    ImageView imgAvatar;

    public static FgUserMenu showFragment(OnActionClickedListener onActionClickedListener) {
        FgUserMenu fgUserMenu = new FgUserMenu();
        fgUserMenu.mCallback = onActionClickedListener;

        return fgUserMenu;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only the "change_data_usermenu" notification redraws; all others are ignored.
        if (data.toString().equals("change_data_usermenu")) {
            updateUI();
        }
    }

    private void updateUI() {
        // Observer and network callbacks can arrive after the fragment is detached, and getString
        // would then throw.
        if (!isAdded()) return;
        // A null membership becomes empty so the level label never ends in "null".
        if (TextUtils.isEmpty(GTAppSettings.user.userMembership))
            GTAppSettings.user.userMembership = "";
        getViewBuidler()
                .sText(R.id.txtName, GTAppSettings.user.getDisplayTitle())
                .sText(R.id.txtMemberShipClass, getString(R.string.p_level) + " " + GTAppSettings.user.userMembership);
        getImgProfile();
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        addContent(R.layout.user_page_menu);
        imgAvatar = findViewById(R.id.imgAvatar);
        // Paired with deleteObserver in onDestroy, so AppState stops calling this fragment once it
        // is destroyed.
        AppState.getIns().addObserver(this);

        getViewBuidler()
                .sTap(R.id.lnLogout, view -> {
                    GTDialogHelper.warningTwoButton(getGTActivity()
                            , getString(R.string.warning_oops_title)
                            , getString(R.string.log_out_title)
                            , getString(R.string.no)
                            , getString(R.string.yes), i -> {
                                // Only the dialog choice reported as 1 logs out; any other choice
                                // just closes the dialog.
                                if (i == 1) {
                                    logOut();
                                }
                            });
                }).sTap(R.id.lnInfoProfile, view -> {
                    // When the profile screen calls back, the menu callback gets 3 and
                    // AppState.callBackOTP runs.
                    GTActivityFragment.showFragment(getGTActivity(), FgProfile.Ins(() -> {
                        mCallback.ActionCallBack(3);
                        AppState.getIns().callBackOTP();
                    }));
                })
                .sTap(R.id.user_customer_list, view -> {
                    addModalFragment(FgUserCustomerList.Inst());
                }).sTap(R.id.user_card, view -> {
            addModalFragment(FgUserCardList.Inst());
        }).sTap(R.id.user_notify, view -> {
            addModalFragment(FgNotification.Ins(FgNotification.FROM_USER));
        }).sTap(R.id.imgMoreDesciption, view -> {
            new FgMoreDetailsProfile().showAsDialogFullScreen(getContext());
        });
        updateUI();

        // A stored profile id means the profile is already known, so it is fetched here only when
        // that id is empty.
        if (TextUtils.isEmpty(GTAppSettings.getProfileId(getContext())))
            loadProfile();
    }

    /**
     * Clears the stored token first, so RetrofitClient reads the emptied token and later requests
     * go out without the old one. It then zeroes the unread count and notifies, asks the server to
     * drop the push token, and clears the profile id last.
     */
    private void logOut() {
        GTAppSettings.saveToken(getContext(), "");
        GTAppSettings.saveUserRefCode(getContext(), "");
        RetrofitClient.setAuthToken(GTAppSettings.getToken(getActivity()));
        AppState.notificationCount = 0;
        AppState.getIns().updateNotification();
        deleteTokenNew();
        GTAppSettings.saveProfileID(getContext(), "");
    }

    private void deleteTokenNew() {
        // Both results are ignored, so logout completes on the device whether or not the server
        // drops the push token.
        B2CUsers.deleteTokenNew(GTAppSettings.getPushToken(getContext()), new APIListener<String>() {
            @Override
            public void onRequestError(int errorCode, String message) {

            }

            @Override
            public void onRequestSuccess(String s) {
            }
        });
    }

    private void deleteToken() {
        // Sends the profile id together with the push token; both results are ignored.
        B2CUsers.deleteToken(String.valueOf(GTAppSettings.user.profileId), GTAppSettings.getPushToken(getContext()), new APIListener<String>() {
            @Override
            public void onRequestError(int errorCode, String message) {

            }

            @Override
            public void onRequestSuccess(String s) {

            }
        });
    }

    private void loadProfile() {
        showLoading();
        B2CUsers.getUserProfileNew(new APIListener<GTUser>() {
            @Override
            public void onRequestError(int errorCode, String message) {
                hideLoading();
                if (!isAdded()) {
                    return;
                }
                UtilsDialog.showDialogError(getGTActivity(), getString(R.string.error_try_again), getString(R.string.title_sorry), getString(R.string.e_yes), R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black, R.color.white);
            }

            @Override
            public void onRequestSuccess(GTUser user) {
                hideLoading();
                // A reply with both email and loginUser null counts as empty and keeps the current
                // user.
                if (user.email == null && user.loginUser == null) {
                    hideLoading();
                } else {
                    GTAppSettings.user = user;
                    updateUI();
                }

            }
        }, getContext());
    }


    private void getCountUnreadNotification() {
        // Without a signed-in user no request is made and the stored count stays as it is.
        if (!GTAppSettings.userHasLogin(getActivity())) {
            return;
        }
        B2CUsers.getCountUnread(GTAppSettings.user.userRefCode + "", new APIListener<Integer>() {
            @Override
            public void onRequestSuccess(Integer countNoti) {
                AppState.notificationCount = countNoti;
                AppState.getIns().updateNotification();
                hideLoading();
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                // A failed request shows zero unread notifications instead of a stale count.
                AppState.notificationCount = 0;
                AppState.getIns().updateNotification();
                hideLoading();
            }
        });
    }

    private void getImgProfile() {
        // The stored avatar is Base64 image data, not a link. It is decoded to a Bitmap,
        // re-encoded as PNG at quality 100, and those bytes are given to Glide.
        if (GTHomeData.getInstance().getAvatarUrl() == null) {
            imgAvatar.setImageResource(R.drawable.img_profile_holder);
        } else {
            try {
                byte[] decodedString = Base64.decode(GTHomeData.getInstance().getAvatarUrl(), Base64.DEFAULT);
                Bitmap bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, stream);

                Glide.with(this).asBitmap().load(stream.toByteArray())
                        .into(imgAvatar);
            } catch (Exception e) {
                e.printStackTrace();
                imgAvatar.setImageResource(R.drawable.img_profile_holder);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so changes made on other screens show when the user returns.
        if (userHasLogin())
            loadProfile();
    }

    @Override
    public void onDestroy() {
        AppState.getIns().deleteObserver(this);
        super.onDestroy();
    }

    public interface OnActionClickedListener {
        void ActionCallBack(int position);
    }

}

/*
 * Hosts the app's tab screens: it builds a root fragment for the tab area from an action number,
 * reacts to messages posted on the shared AppState observable, and opens payment results from
 * incoming links. onCreate wires the views and the observer, hands the saved token to the HTTP
 * client and handles redirects left pending by a restart. It then shows the flight tab after 500
 * ms. Each resume re-checks the launching link, reloads the profile (whose success registers the
 * push token), asks the server about updates and refreshes the unread count. The root field, the
 * GTHomeData singleton and static AppState and GTAppSettings values carry state between these
 * paths.
 */
package com.vn.pelrira.lib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.activities.GTActivityAnimation;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.introScreen.IntroViewAdapter;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.GTDeviceInfo;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.lib.activities.ActivityPaymentFinish;
import com.vn.pelrira.lib.activities.IntroActivity;
import com.vn.pelrira.lib.api.GTCheckVersion;
import com.vn.pelrira.lib.api.GTUser;
import com.vn.pelrira.lib.api.PushTokenModel;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.api.bannerad.model.PromoEntity;
import com.vn.pelrira.lib.dialog.GTAlertForceUpdate;
import com.vn.pelrira.lib.ui.GTTabbarView;
import com.vn.pelrira.lib.ui.booking.history.FgBookDetails;
import com.vn.pelrira.lib.ui.booking.history.FgHistory;
import com.vn.pelrira.lib.ui.flights.FgFlightSearch;
import com.vn.pelrira.lib.ui.hotelnew.search.FgHotelSearchNew;
import com.vn.pelrira.lib.ui.other.FgOther;
import com.vn.pelrira.lib.ui.user.FgNotification;
import com.vn.pelrira.lib.ui.user.FgUser;
import com.vn.pelrira.lib.ui.user.FgUserMenu;

import java.nio.charset.StandardCharsets;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends GTActivity implements Observer {
    /**
     * showTab switches on literal numbers, so each constant must keep the value of its case label
     * there; for example ACTION_HOTEL is 6, and case 6 builds the hotel search.
     */
    public static final int ACTION_FAVOURITE = 0;
    public static final int ACTION_BOOKING = 1;
    public static final int ACTION_HOME = 2;
    public static final int ACTION_ACCOUNT = 3;
    public static final int ACTION_OTHER = 4;
    public static final int ACTION_FLIGHT = 5;
    public static final int ACTION_HOTEL = 6;
    public static final int ACTION_NOTIFICATION = 7;
    public static final int ACTION_NO_DETAILS = 8;
    GTTabbarView tabbarView;
    /**
     * Most recent fragment built by showTab for the tab area; it is kept between calls.
     */
    Fragment root = null;
    boolean isLoading = false;

    /**
     * Set from a PromoEntity posted to AppState just before the hotel tab is opened.
     */
    private PromoEntity hotelPromo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity);
        setFragmentContainerId(R.id.frFragmentContainer);

        View linearLayoutMain = findViewById(R.id.lnMain);
        // Lets the main layout draw under the status bar with stable insets; the decor view flag
        // asks for dark status-bar icons on a light background.
        linearLayoutMain.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        tabbarView = findViewById(R.id.tabBar);
        // Added here and removed in onDestroy, so update() receives AppState messages for the
        // whole life of this activity.
        AppState.getIns().addObserver(this);

        // The token is set before onResume starts the profile, version and notification requests,
        // all of which come after onCreate.
        RetrofitClient.setAuthToken(GTAppSettings.getToken(this));
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The restart flag is cleared first, so these redirects run once per restart and not on
        // later creations.
        if (GTSettings.isRestart()) {
            GTSettings.saveRestart(false);
            // The redirect flag is emptied before the switch is posted; its 1000 ms delay falls
            // after the 500 ms default flight tab below, so the booking tab selection comes last.
            if (!TextUtils.isEmpty(GTAppSettings.getString(this, GTAppSettings.REDIRECT_TO_MY_BOOKING))) {
                GTAppSettings.putString(this, GTAppSettings.REDIRECT_TO_MY_BOOKING, "");
                new Handler().postDelayed(() -> tabbarView.curentTab(ACTION_BOOKING), 1000);
            }
            // When the home data asks for booking details and holds a number, the detail screen
            // opens after 500 ms and the number is emptied so it is not opened again.
            if (GTHomeData.getInstance().type == ACTION_NO_DETAILS) {
                if (!TextUtils.isEmpty(GTHomeData.getInstance().bookingNumber)) {
                    new Handler().postDelayed(() -> {
                        GTActivityFragment.showFragment(MainActivity.this, FgBookDetails.Ins(GTHomeData.getInstance().bookingNumber, null));
                        GTHomeData.getInstance().bookingNumber = "";
                    }, 500);
                }
            }
        }

        // Default tab, shown after 500 ms whether or not a restart redirect is pending.
        new Handler().postDelayed(() -> {
            showTab(ACTION_FLIGHT);
        }, 500);

        checkUrlScheme();
    }

    /**
     * The flag is saved before the intro starts, so the intro appears once even if the user leaves
     * it early.
     */
    private void firstTimeInstall() {
        if (!GTSettings.hasShowIntro(this)) {
            GTSettings.saveIntro(this, true);
            showActivity(IntroActivity.class);
        }
    }

    /**
     * Runs from both onCreate and onResume. Only a link containing "booking-result" or
     * "zalo/payment-confirmation" is acted on; any other link is logged and dropped.
     */
    private void checkUrlScheme() {
        Intent intent = getIntent();
        Uri intentData = intent.getData();
        if (intentData != null) {
            String temp = intent.getData().toString();
            intent.setData(null);
            GTLogger.log("url scheme:" + temp);
            if (temp.contains("booking-result")) {
                if (!TextUtils.isEmpty(temp)) {
                    String[] bookingIdentifier = temp.split("/");
                    String bookingNumberRaw = bookingIdentifier[5];
                    byte[] decodedData = Base64.decode(bookingNumberRaw, Base64.DEFAULT);
                    String bookingNumber = new String(decodedData, StandardCharsets.UTF_8);
                    GTLogger.log("booking number:" + bookingNumber);
                    ActivityPaymentFinish.finishOfBookingNumber(this, bookingNumber, true);
                }
            } else if (temp.contains("zalo/payment-confirmation")) {
                handleZaloRedirect(temp);
            }
        }
    }

    @Override
    protected void overridePendingTransitionEnter() {
        super.overridePendingTransitionEnter();
        overridePendingTransition(com.vn.pelrira.core.R.anim.no_animation, com.vn.pelrira.core.R.anim.no_animation);
    }

    @Override
    protected void overridePendingTransitionExit() {
        super.overridePendingTransitionExit();
        overridePendingTransition(com.vn.pelrira.core.R.anim.no_animation, com.vn.pelrira.core.R.anim.no_animation);
    }

    /**
     * Skips the request when no one is logged in. On error the count falls back to 0 rather than
     * keeping an old value, and both paths call updateNotification so observers refresh.
     */
    private void getCountUnreadNotification() {
        String userRefCode = "";
        if (!GTAppSettings.userHasLogin(this)) {
            return;
        }
        userRefCode += GTAppSettings.getUserRefCode(this);
        B2CUsers.getCountUnread(userRefCode, new APIListener<Integer>() {
            @Override
            public void onRequestSuccess(Integer model) {
                AppState.notificationCount = model;
                AppState.getIns().updateNotification();
            }

            @Override
            public void onRequestError(int code, String message) {
                AppState.notificationCount = 0;
                AppState.getIns().updateNotification();
            }
        });
    }


    @Override
    public void runAction(int action) {
        // After the tab switch, frFragmentContainer is restored as the fragment container, as set
        // in onCreate.
        super.runAction(action);
        showTab(action);
        this.setFragmentContainerId(R.id.frFragmentContainer);
    }


    @Override
    protected void onResume() {
        super.onResume();
        GTLogger.e("resume MainActivity...");
        // This runs on every resume; checkUrlScheme clears the launching intent's link data once
        // handled, so a link opens its screen only once.
        checkUrlScheme();
        loadProfile();
        checkUpdateVersion();
        getCountUnreadNotification();
    }

    /**
     * Needs a logged-in user with a non-empty ref code. It is called only from a successful
     * profile load, so it repeats on each resume; the results are only logged.
     */
    private void registerPushToken() {
        if (!GTAppSettings.userHasLogin(this)) {
            return;
        }
        String userRefCode = GTAppSettings.getUserRefCode(this);
        if (TextUtils.isEmpty(userRefCode)) {
            return;
        }
        B2CUsers.registerPushToken(GTAppSettings.getPushToken(this), userRefCode, new APIListener<PushTokenModel>() {
            @Override
            public void onRequestSuccess(PushTokenModel model) {
                GTLogger.e("register push token done.");
            }

            @Override
            public void onRequestError(int code, String message) {
                GTLogger.e("register push token fails");
            }
        });
    }

    /**
     * Sends the device info. A non-null reply goes to the force-update dialog, which decides what
     * to show. A 401 error logs the user out through AppState; other errors are only logged.
     */
    private void checkUpdateVersion() {
        B2CUsers.checkUpdateVersion(GTDeviceInfo.getDeviceInfo(this), new APIListener<GTCheckVersion>() {
            @Override
            public void onRequestSuccess(GTCheckVersion model) {
                if (model == null) {
                    return;
                }
                GTAlertForceUpdate.show(MainActivity.this, model);
            }

            @Override
            public void onRequestError(int code, String message) {
                GTLogger.e("error get update version:" + message);
                isLoading = false;
                if (code == 401) {
                    AppState.getIns().logOut(MainActivity.this);
                }
            }
        });
    }

    /**
     * Builds a new fragment for pos and installs it as the root of frTabContent. For pos 3 with a
     * logged-in user, the user menu's callback calls showTab again with the chosen position.
     */
    public void showTab(int pos) {
        switch (pos) {
            case 0:
                root = new FgNotification();
                break;
            case 1:
                root =
                        new FgHistory();
                break;
            case 2:
                root = new FgFlightSearch();
                break;
            case 3:
                if (GTAppSettings.userHasLogin(this)) {
                    root = FgUserMenu.showFragment(position -> {
                        showTab(position);
                    });
                } else {
                    // Logged out with type LOGIN: the first visit, while isGo is false, gets
                    // FgUser.Ins(true, 0) and sets isGo. Later visits get Ins(false, -1) until
                    // update() clears isGo on "change_pass".
                    if (GTHomeData.getInstance().type == IntroViewAdapter.LOGIN) {
                        if (!GTHomeData.getInstance().isGo) {
                            GTHomeData.getInstance().isGo = true;
                            root = FgUser.Ins(true, 0);
                        } else {
                            root = FgUser.Ins(false, -1);
                        }
                    } else if (GTHomeData.getInstance().type == IntroViewAdapter.CREATE_ACCOUNT) {
                        root = FgUser.Ins(true, 1);
                    } else {
                        root = FgUser.Ins(false, -1);
                    }
                }
                break;
            case 4:
                root = new FgOther();
                break;
            case 5:
                root = new FgFlightSearch();
                break;
            case 6:
                root = new FgHotelSearchNew();
                break;
            case 7:
                // Opens notifications in a separate animated screen through GTActivityAnimation
                // instead of assigning a new root.
                GTActivityAnimation.showFragment(this, FgNotification.Ins(0));
                break;
            case 8:
                // Moves the tab bar to ACTION_FAVOURITE and shows the notification list with the
                // booking number held in GTHomeData.
                tabbarView.curentTab((ACTION_FAVOURITE));
                root = FgNotification.Ins(0,GTHomeData.getInstance().bookingNumber);
                break;
        }

        if (root != null)
            setRootFragment(root, R.id.frTabContent);
    }


    @Override
    protected void onDestroy() {
        // Removed before super so the long-lived AppState no longer holds this activity.
        AppState.getIns().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so any result for request 100, canceled or not,
        // rebuilds the account tab for the current login state.
        if (requestCode == 100) {
            showTab(ACTION_ACCOUNT);
        }
    }

    @Override
    public void update(Observable observable, Object obj) {
        if (obj.toString().equalsIgnoreCase("home_create")) {
        } else if (obj.toString().equalsIgnoreCase("booking_hotel")) {
            showTab(ACTION_HOTEL);
        } else if (obj.toString().equals("change_notifi")) {
            tabbarView.setNumberNotification();
        } else if (obj.toString().equals("change_otp")) {
            showTab(ACTION_ACCOUNT);
        } else if (obj.toString().equals("gotoLogin")) {
            tabbarView.curentTab(ACTION_ACCOUNT);
        } else if (obj.toString().equals("change_pass")) {
            // Clearing isGo lets showTab's logged-out account branch give the first-visit fragment
            // again whenever type 1 equals IntroViewAdapter.LOGIN.
            GTHomeData.getInstance().type = 1;
            GTHomeData.getInstance().isGo = false;
            showTab(ACTION_ACCOUNT);
        } else if(obj instanceof PromoEntity){
            hotelPromo = (PromoEntity) obj;
            showTab(ACTION_HOTEL);
        }
    }

    /**
     * Only runs for a logged-in user. On success the user is kept in GTAppSettings.user, profileId
     * is saved as a string, and the avatar goes to GTHomeData before the push token is registered.
     * Failures are only logged and leave the previous user in place.
     */
    private void loadProfile() {
        if (!GTAppSettings.userHasLogin(this)) {
            return;
        }
        B2CUsers.getUserProfileNew(new APIListener<GTUser>() {
            @Override
            public void onRequestSuccess(GTUser model) {
                GTLogger.e("load profile done.");
                GTAppSettings.user = model;
                GTAppSettings.saveProfileID(MainActivity.this, String.valueOf(model.profileId));
                GTHomeData.getInstance().setAvatarUrl(model.avatarUrl);
                registerPushToken();
            }

            @Override
            public void onRequestError(int code, String message) {
                GTLogger.e("error load profile....");
            }
        });
    }

    /**
     * The booking number is the second "_" part of the apptransid query parameter; for example
     * "ABC_12345_9" gives "12345". A missing parameter or one with no "_" leaves the number empty,
     * and nothing opens.
     */
    private void handleZaloRedirect(String url) {

        String transactionId = "";
        Uri data = Uri.parse(url);
        if (data != null) {
            transactionId = data.getQueryParameter("apptransid");
        }
        String bookingNumber = "";
        if(!TextUtils.isEmpty(transactionId)){
            String[] components = transactionId.split("_");
            if(components.length >=2){
                bookingNumber = components[1];
            }
        }

        if(!TextUtils.isEmpty(bookingNumber)){
            ActivityPaymentFinish.finishOfBookingNumber(this, bookingNumber, true);
        }
    }
}

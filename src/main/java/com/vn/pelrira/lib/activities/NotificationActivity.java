/*
 * Opens from a notification tap. It copies the message fields from the intent extras into static
 * GTHomeData fields, reports the message id to the server as a status update, and then shows the
 * message. Whether that request succeeds or fails, UpdateType runs next. Broadcast messages open a
 * details fragment for URL or text content. Other messages need a redirect URL from which a
 * booking number is taken before the main screen is restarted, and an unusable redirect shows an
 * error dialog instead.
 */
package com.vn.pelrira.lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.ui.user.FgNotification;
import com.vn.pelrira.lib.ui.user.FgNotificationDetails;

import java.util.ArrayList;

public class NotificationActivity extends GTActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        if (in != null) {
            if (in.getExtras() != null) {
                String messageType = in.getStringExtra("messageType");
                String content = in.getStringExtra("content");
                String contentType = in.getStringExtra("contentType");
                String messageId = in.getStringExtra("messageId");

                GTHomeData.messageType = messageType;
                GTHomeData.content = content;
                GTHomeData.contentType = contentType;
                GTHomeData.messageId = messageId;
                GTHomeData.redirectUrl = in.getStringExtra("redirectUrl");
                updateStatus();
            } else {
                // Without extras, the status update uses whatever message fields GTHomeData still
                // holds from earlier.
                updateStatus();
            }
        }
    }

    private void updateStatus() {
        ArrayList<Long> ids = new ArrayList<>();
        // messageId must be a decimal string within int range, otherwise parseInt throws
        // NumberFormatException before any request is sent. The single id is then copied into a
        // long[] of length 1 for the API call.
        int k = Integer.parseInt(GTHomeData.messageId);
        ids.add((long) k);
        long[] messageIds = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            messageIds[i] = ids.get(i);
        }
        B2CUsers.updateStatusNotification(GTAppSettings.getUserRefCode(this), messageIds, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String object) {
                UpdateType();
            }

            // A failed status update does not block showing the notification.
            @Override
            public void onRequestError(int code, String message) {
                UpdateType();
            }
        });
    }

    private void UpdateType() {
        // messageType and contentType must be non-null here because equalsIgnoreCase is called on
        // them.
        if (GTHomeData.messageType.equalsIgnoreCase(FgNotification.BROADCAST)) {
            if (GTHomeData.contentType.equalsIgnoreCase(FgNotification.URL)) {
                // A broadcast whose contentType matches neither URL nor TEXT sets no fragment.
                setRootFragment(FgNotificationDetails.InsBroadcastUrl(GTAppSettings.user.profileId, GTHomeData.content));
            } else if (GTHomeData.contentType.equalsIgnoreCase(FgNotification.TEXT)) {
                setRootFragment(FgNotificationDetails.InsBroadcastText(GTAppSettings.user.profileId, GTHomeData.content));
            }
        } else {
            String redirectUrl = "";
            // A null redirect stays empty and so reaches the error dialog below, as does a
            // transform that yields an empty string.
            if (GTHomeData.redirectUrl != null) {
                redirectUrl = PelriraUtils.getDirectUrlTransform(GTHomeData.redirectUrl);
            }
            if (TextUtils.isEmpty(redirectUrl)) {
                UtilsDialog.showDialogError(this, getString(R.string.number_booking_invalid),
                        getString(R.string.title_sorry),
                        getString(R.string.agree),
                        R.drawable.background_dialog_error,
                        1,
                        R.color.colorDialogTitle,
                        R.color.black,
                        R.color.white);
            } else {
                try {
                    String bookingNumber = PelriraUtils.getBookingNumber(redirectUrl);
                    // Type and booking number are placed in the shared GTHomeData instance before
                    // restartApp and the notifi_push callback run.
                    GTHomeData.getInstance().type = 8;
                    GTHomeData.getInstance().bookingNumber = bookingNumber;
                    restartApp(MainActivity.class);
                    AppState.getIns().callBackWithString("notifi_push");
                    finish();
                } catch (Exception ignore) {
                    UtilsDialog.showDialogError(this, getString(R.string.number_booking_invalid),
                            getString(R.string.title_sorry),
                            getString(R.string.agree),
                            R.drawable.background_dialog_error,
                            1,
                            R.color.colorDialogTitle,
                            R.color.black,
                            R.color.white);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

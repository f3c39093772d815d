/*
 * Launch entry point that copies the intent extras into a JSON string for GTHomeData, sends
 * payment-result deep links to the main screen, and otherwise opens the main screen at once. A
 * link containing booking-result is stored in AppState.paymentFinishUrl before MainActivity is
 * shown. checkUrlScheme then takes a Base64 booking number from such a link and passes it to the
 * payment-finish flow.
 */
package com.vn.pelrira.lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.MainActivity;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class GTSplashActivity extends GTActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JSONObject jsonObject = new JSONObject();

        Intent in = getIntent();
        if (in != null) {
            if (in.getExtras() != null) {

                for (String key : getIntent().getExtras().keySet()) {
                    // Extras that are not strings come back null from getString, and
                    // JSONObject.put with a null value drops the key, so only string extras reach
                    // the JSON.
                    String value = getIntent().getExtras().getString(key);

                    try {
                        jsonObject.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                GTHomeData.getInstance().dataNotification = jsonObject.toString();

            }

            try {
                if (in.getData() != null) {
                    String url = in.getData().toString();
                    GTLogger.log("url scheme:" + url);
                    // This early return skips the intro check and checkUrlScheme below.
                    if (url.contains("booking-result")) {
                        AppState.paymentFinishUrl = url;
                        showActivity(MainActivity.class);
                        finish();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Either result of the intro check opens MainActivity and finishes the splash.
        if (GTSettings.hasShowIntro(this)) {
            showActivity(MainActivity.class);
            finish();
        } else {
            showActivity(MainActivity.class);
            finish();
        }

        checkUrlScheme();

    }

    private void checkUrlScheme() {
        Intent appLinkIntent = getIntent();

        if (appLinkIntent.getData() != null) {
            String appLinkData = appLinkIntent.getData().toString();
            GTLogger.log("url scheme:" + appLinkData);
            if (appLinkData.contains("booking-result") && !TextUtils.isEmpty(appLinkData)) {
                int id = 5;
                byte[] base64 = Base64.decode(appLinkData.split("/")[id], Base64.DEFAULT);
                String text = new String(base64, StandardCharsets.UTF_8);

                GTLogger.log("booking number:" + text);
                ActivityPaymentFinish.finishOfBookingNumber(this, text, true);
            }

        }

    }
}

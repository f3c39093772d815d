/*
 * Shows a non-cancelable update prompt when a GTCheckVersion carries a version newer than the
 * installed app. The static show runs the version comparison, marks the info as forced, sets the
 * message and shows the dialog through the Context overload of showDefault. When the view is
 * created, the buttons are wired and close and No are hidden for forced updates. The version,
 * title and message are then filled in, and Yes dismisses the dialog and opens the store listing.
 */
package com.vn.pelrira.core.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.vn.pelrira.api.response.GTCheckVersion;
import com.vn.pelrira.core.R;
import com.vn.pelrira.core.utils.GTDeviceInfo;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.GTLogger;

public class GTAlertForceUpdate extends GTBaseDialogFragment {

    GTCheckVersion versionInfo;
    String title;
    String message;

    /**
     * Keeps a reference to info rather than a copy, so the isForce that show sets afterwards is
     * the value onViewCreated reads.
     */
    public GTAlertForceUpdate(GTCheckVersion info) {
        this.versionInfo = info;
        this.title = String.valueOf(versionInfo.title);
        String subTitle = "" + versionInfo.msg;

        this.title = "Phiên bản mới";
        this.message = "Ứng dụng Pelrira đã có phiên bản mới, vui lòng cập nhật!";
    }

    /**
     * Android needs a public no-argument constructor to re-create fragments.
     */
    public GTAlertForceUpdate() {

    }

    public static void show(Context context, GTCheckVersion info) {
        String appVersion = GTDeviceInfo.getAppVersion(context);
        // Returns before building anything when the installed version is equal or newer, or when
        // either string fails to parse.
        if (hasNoNewVersion(appVersion, info.version)) {

            GTLogger.e("Has no new version:" + appVersion);
            return;
        }
        GTAlertForceUpdate v = new GTAlertForceUpdate(info);
        // Every dialog shown through this path is forced, so onViewCreated hides both the close
        // button and the No button.
        info.isForce = true;
        // Replaces the message set in the constructor with one built around the label returned by
        // getApplicationName.
        v.message = "Ứng dụng " + getApplicationName(context) + " đã có phiên bản mới, vui lòng cập nhật!";
        v.setCancelable(false);
        v.showDefault(context);
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the manifest label is a literal string rather than a resource, and in
        // that case nonLocalizedLabel holds the label.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public int onGetLayoutId() {
        return R.layout.dialog_force_update;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new ViewHelper.ViewBuilder(view)
                .sTap(R.id.btYes, v -> {
                    dismissAllowingStateLoss();
                    gotoPlaystore();
                })
                .sTap(R.id.btNo, v -> {
                    dismissAllowingStateLoss();
                })
                .sTap(R.id.btCloseDialog, v -> {
                    dismissAllowingStateLoss();
                })
                .goneif(R.id.btCloseDialog, versionInfo.isForce)
                .goneif(R.id.btNo, versionInfo.isForce)
                .sText(R.id.tvNewVersion, versionInfo.version)
                .sText(R.id.tvNewVersionTitle, title)
                .sText(R.id.tvDialogContent, message);

        // Sets non-cancelable again, so the back key cannot dismiss the dialog however it was
        // shown.
        setCancelable(false);

    }

    private void gotoPlaystore() {
        String appPackageName = getContext().getPackageName();
        try {
            // The market URI needs a store app to handle it. When no app handles it,
            // ActivityNotFoundException sends the same listing to a browser through the https URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Returns true when newVersion is not newer than currentVersion, or when either string fails
     * to parse. The dot-separated parts are compared as numbers, left to right, a missing part
     * counting as 0. Example: "2.1" vs "2.1.3" compares 2.1.0 with 2.1.3, so a newer version
     * exists and false is returned; "1.4.10" is newer than "1.4.7".
     */
    static boolean hasNoNewVersion(String currentVersion, String newVersion) {
        GTLogger.e("currentVersion:" + currentVersion + ",new verson:" + newVersion);
        String[] _current = currentVersion.split("\\.");
        String[] _new = newVersion.split("\\.");
        try {

            int currentV = 0;
            int newV = 0;
            // Example: current "1.5" against new "1.4.9" sets 1/1, then 5/4. At index 2 the values
            // already differ, so nothing more is assigned, and newV 4 is not above 5, so the
            // method returns true. Every part is still parsed, so a non-numeric later part still
            // ends in the catch.
            for (int i = 0; i < Math.max(_current.length, _new.length); i++) {
                int currentPart = i < _current.length ? Integer.parseInt(_current[i]) : 0;
                int newPart = i < _new.length ? Integer.parseInt(_new[i]) : 0;
                // the first part that differs decides
                if (currentV == newV) {
                    currentV = currentPart;
                    newV = newPart;
                }
            }
            GTLogger.e("compare :" + newV + " vs " + currentV);
            if (newV > currentV) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}

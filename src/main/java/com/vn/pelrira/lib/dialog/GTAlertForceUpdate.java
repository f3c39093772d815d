/*
 * Prompts the user to update when the server reports a newer version than the installed one. show
 * compares the two versions with hasNoNewVersion and, only when the server is ahead, opens the
 * dialog as non-cancelable. The constructor also stores the version info and texts in the fragment
 * arguments, so an instance rebuilt through the no-argument constructor can restore them in
 * onViewCreated. Yes opens the Play Store listing, and isForce hides the No and cancel buttons.
 */
package com.vn.pelrira.lib.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.utils.GTDeviceInfo;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.GTCheckVersion;

public class GTAlertForceUpdate extends GTBaseDialogFragment {
    GTCheckVersion versionInfo;
    String title;
    String message;

    public GTAlertForceUpdate(GTCheckVersion info) {
        versionInfo = info;
        title = versionInfo.title + "";

        String strVersion = versionInfo.msg + "";
        // The dialog always shows this fixed title and message, and these are the values written
        // to the arguments.
        title = "Phiên bản mới";
        message = "Ứng dụng Pelrira đã có phiên bản mới, vui lòng cập nhật!";
        Bundle args = new Bundle();
        // putSerializable requires GTCheckVersion to implement Serializable so it can be written
        // to the arguments.
        args.putSerializable("versionInfo", versionInfo);
        args.putString("title", title);
        args.putString("message", message);
        setArguments(args);
    }

    /**
     * Android calls this constructor when it rebuilds the fragment, leaving the fields null until
     * onViewCreated reads them back from the arguments.
     */
    public GTAlertForceUpdate() {
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.dialog_force_update;
    }

    public static void show(Context context, GTCheckVersion info) {
        String curVersion = GTDeviceInfo.getAppVersion(context);
        String newVersion = info.version;

        GTLogger.e("API version:" + newVersion);
        // For example, installed "1.4.7" against server "1.4.10" returns false, so the dialog is
        // shown.
        if (hasNoNewVersion(curVersion, newVersion)) {
            GTLogger.e("Has no new version:" + curVersion);
            return; //Has no new version
        }

        GTAlertForceUpdate dialog = new GTAlertForceUpdate(info);
        // Not cancelable, so the back key and outside taps do nothing; only the buttons close the
        // dialog.
        dialog.setCancelable(false);
        dialog.showDefault(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilt by the system, as after a rotation, the dialog reads back what its arguments keep.
        if (versionInfo == null && getArguments() != null) {
            versionInfo = (GTCheckVersion) getArguments().getSerializable("versionInfo");
            title = getArguments().getString("title");
            message = getArguments().getString("message");
        }

        // bind view
        new ViewHelper.ViewBuilder(view).sTap(R.id.btClose, v -> {
            // When isForce is true, the chain below hides btNo and btCloseDialog, leaving Yes and
            // the close icon.
            dismissAllowingStateLoss();
        }).sTap(R.id.btYes, v -> {
            // Dismisses before leaving the app for the store.
            dismissAllowingStateLoss();
            gotoPlaystore();
        }).sTap(R.id.btNo, v -> {
            dismissAllowingStateLoss();
        }).sTap(R.id.btCloseDialog, v -> {
            dismissAllowingStateLoss();

        }).goneif(R.id.btCloseDialog, versionInfo.isForce)
                .goneif(R.id.btNo, versionInfo.isForce)
                .sText(R.id.tvNewVersion, versionInfo.version)
                .sText(R.id.tvNewVersionTitle, title)
                .sText(R.id.tvDialogContent, message);
    }

    private void gotoPlaystore() {
        String name = getContext().getPackageName();
        // Tries the market: scheme first and falls back to the web listing when no app can handle
        // that scheme.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + name)));
        }
    }

    /**
     * Compares the dot-separated parts as numbers, left to right, a missing part counting as 0:
     * "1.4.10" is newer than "1.4.7", and "1.5" equals "1.5.0". Returns true (no update) when
     * any part is not a plain number.
     */
    static boolean hasNoNewVersion(String curVersion, String newVersion) {

        String[] current = curVersion.split("\\.");
        String[] cv = newVersion.split("\\.");
        try {
            int order = 0;
            // Walks the longer of the two arrays. For example, "1.5" against "1.5.1" pads the
            // third part with 0 for the current version, so at i = 2 order becomes 1 and the
            // method returns false.
            for (int i = 0; i < Math.max(current.length, cv.length); i++) {
                int curNum = i < current.length ? Integer.parseInt(current[i]) : 0;
                int serverNum = i < cv.length ? Integer.parseInt(cv[i]) : 0;
                // Only the first differing part sets order, but later parts are still parsed, so a
                // non-numeric later part still ends in the catch.
                if (order == 0) {
                    order = Integer.compare(serverNum, curNum);
                }
            }
            // A non-positive order means the server is equal or older, so no update is shown.
            return order <= 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}

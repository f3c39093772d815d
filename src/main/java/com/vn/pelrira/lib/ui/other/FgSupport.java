/*
 * Contact screen: shows the support hours with the time range in bold, a message button that opens
 * a chat app, and a phone row that opens the dialer. The message button has two fallbacks to the
 * app's store page: getSkypeIntent returns it when the package lookup fails, and the tap handler
 * uses it again if starting the first intent throws.
 */
package com.vn.pelrira.lib.ui.other;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.StringHelper;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;

public class FgSupport extends FgBase {

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        GTHeaderViewNew headerByid = GTHeaderViewNew.getHeaderByid(getContext(), R.layout.headers_setting, R.id.headerSetting);
        addHeader(headerByid);
        addContent(R.layout.fg_support);
        headerByid.setHeaderTitle(getString(R.string.fg_other_contact_title));

        TextView tvTime = fV(R.id.tv_time);
        tvTime.setText(StringHelper.makeSectionOfTextBold(getString(R.string.pelrira_profile_support_time), "08:00 – 22:00"));

        // This catch covers startActivity itself failing, for example when no activity handles the
        // app URI even though the package was found.
        sTap(R.id.vSendMessage, v -> {
            try {
                startActivity(getSkypeIntent());
            } catch (Exception e) {
                startActivity(getSkypeIntentMarket());
            }
        });

        sTap(R.id.support_phone, v -> call("19000000"));
    }

    /**
     * Called only for its exception: getPackageInfo throws NameNotFoundException when the package
     * named by the resource is not installed, and the returned info is ignored.
     */
    private void tryPackage(int packageId) throws PackageManager.NameNotFoundException {
        getActivity().getPackageManager().getPackageInfo(
                getString(packageId),
                0
        );
    }

    /**
     * Only this store intent carries FLAG_ACTIVITY_NEW_TASK; the app intent from getSkypeIntent
     * has no flags.
     */
    public Intent getSkypeIntentMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.uri_skype_market)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The app URI is uri_skype_app formatted with the contact id resource. Any exception,
     * including a null getActivity() inside tryPackage, makes it return the store intent instead.
     */
    public Intent getSkypeIntent() {
        try {
            tryPackage(R.string.id_skype_app);
            return new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                            getString(R.string.uri_skype_app, getString(R.string.id_skype_pelrira_id)))
            );
        } catch (Exception e) {
            return getSkypeIntentMarket();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so it needs no call permission;
     * fromParts builds the tel: URI.
     */
    private void call(String phone) {
        startActivity(new Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", phone, null)
        ));
    }
}

/*
 * Builds the settings screen: a header, an app version label and tappable rows, each sending its
 * own int code to click(), which opens a language picker, a call dialog, an HTML page from the app
 * assets, the support screen or the store listing. The current language label and langPostion come
 * from the colon-separated entries of R.array.languages. Picking a language stores it through
 * GTSettings and sends "change_language" to AppState.
 */
package com.vn.pelrira.lib.ui.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.utils.GTDeviceInfo;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.FgDialogWheelPicker;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;

import java.util.ArrayList;
import java.util.Arrays;

public class FgOther extends FgBase {

    /**
     * Index in R.array.languages of the entry matching the current language, set by initLangText
     * and used to preselect the picker; it stays 0 when no entry matches.
     */
    private int langPostion;
    /**
     * Codes used only as switch labels in click(), so each just has to differ from the others.
     */
    private static final int ABOUT_US_PAGE = 3;
    private static final int SUPPORT_PAGE = 2;
    private static final int POLICY_PAGE = 4;
    private static final int RATE_US = 5;
    private static final int CALL_US = 1;
    private static final int CHANGE_LANGUAGE = 0;

    private LinearLayout llOther;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        GTHeaderViewNew headerByid = GTHeaderViewNew.getHeaderByid(getContext(), R.layout.headers_home, R.id.headerHome);
        addHeader(headerByid);
        addContent(R.layout.other_page);
        headerByid.setHeaderTitle(getString(R.string.setting_title));
        initView();
    }

    private void initView() {
        initLangText();
        sText(R.id.tv_setting_version,
                String.format(getString(R.string.setting_version), GTDeviceInfo.getAppVersion(getContext())));

        sTap(R.id.setting_contact, view -> click(SUPPORT_PAGE));
        sTap(R.id.setting_about_us, view -> click(ABOUT_US_PAGE));
        sTap(R.id.setting_policy, view -> click(POLICY_PAGE));
        sTap(R.id.setting_rate_us, view -> click(RATE_US));
        sTap(R.id.setting_call_us, view -> click(CALL_US));
        sTap(R.id.setting_language, view -> click(CHANGE_LANGUAGE));
    }

    private void click(int position) {
        switch (position) {
            case CHANGE_LANGUAGE:
                // The callback shows the picked label at once and hands the index to
                // updateLanguage, which reads R.array.languages at that index, so the picker items
                // must follow that array's order.
                FgDialogWheelPicker picker = UtilsDialog.showLanguagePicker(
                        getString(R.string.setting_language), (position1, text) -> {
                            sText(R.id.tv_setting_language, text);
                            updateLanguage(position1);
                        });
                picker.showDefault(getGTActivity());
                // langPostion is only set by initLangText, so reopening the picker in the same
                // view still preselects the language the screen started with.
                picker.setSelectPostion(langPostion);
                break;
            case CALL_US:
                new GTCallDialog()
                        .showDefault(this);
                break;
            case POLICY_PAGE:
                addModalFragment(FgPolicy.Inst(
                        getString(R.string.policy_title),
                        "file:///android_asset/pelrira_user_term_of_use.html" ,
                        false));
                break;
            case ABOUT_US_PAGE:
                addModalFragment(FgPolicy.Inst(
                        getString(R.string.about_us_title),
                        "file:///android_asset/pelrira_about.html",
                        false));
                break;
            case SUPPORT_PAGE:
                addModalFragment(new FgSupport());
                break;
            case RATE_US:
                rateUs();
                break;
        }
    }

    /**
     * Tries the store app through a market: URI and, if no activity handles it, opens the same
     * listing in the web store.
     */
    private void rateUs() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.vn.pelrira.mobileapp")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.vn.pelrira.mobileapp")));
        }
    }

    /**
     * Each entry needs at least two colon-separated parts. The first entry whose second part
     * contains the current language code wins, as a substring match: with current "ab", an entry
     * "Label:ab:x" sets langPostion to its index and shows "Label".
     */
    private void initLangText() {
        String[] items = getResources().getStringArray(R.array.languages);
        ArrayList<String> itemsArray = new ArrayList<>(Arrays.asList(items));
        for (int i = 0; i < itemsArray.size(); i++) {
            String[] data = itemsArray.get(i).split(":");
            if (data[1].contains(GTSettings.getCurrentLanguage())) {
                langPostion = i;
                sText(R.id.tv_setting_language, data[0]);
                break;
            }
        }
    }

    /**
     * The entry at position needs three parts: the second and third go to
     * GTSettings.setCurrentLanguage, and only after that are observers told "change_language".
     */
    private void updateLanguage(int position) {
        String[] items = getResources().getStringArray(R.array.languages);
        ArrayList<String> itemsArray = new ArrayList<>(Arrays.asList(items));
        String[] data = itemsArray.get(position).split(":");
        GTSettings.setCurrentLanguage(this.getContext(), data[1], data[2]);
        AppState.getIns().notify("change_language");
    }

    /**
     * Sends "change_language" to AppState observers again without changing the stored language.
     */
    public void refreshLayout() {
        AppState.getIns().notifyObservers("change_language");
    }

}

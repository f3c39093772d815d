/*
 * Shows one of two bundled HTML policy pages in a WebView, under a header titled with the
 * policy-and-cancellation string, with its right icon hidden. The isAllowHold flag picks the page.
 * onViewLoaded reads the flag from the arguments before loading, falling back to the field value.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;

public class GTHotelPoliciesFragment extends FgBase {


    private WebView webView;
    boolean isAllowHold;
    GTHeaderViewNew gtHeaderViewNew;
    private static final String ARG_IS_ALLOW_HOLD = "isAllowHold";

    /**
     * The flag is held in a field and in the arguments bundle, so an instance recreated by the
     * system keeps it.
     */
    public static GTHotelPoliciesFragment Ins(boolean isAllowHold) {
        GTHotelPoliciesFragment fragment = new GTHotelPoliciesFragment();
        fragment.isAllowHold = isAllowHold;
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_ALLOW_HOLD, isAllowHold);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.activity_pelrira_hotel_policies;
    }

    @Override
    public void onViewLoaded() {
        gtHeaderViewNew = fV(R.id.gtHeader);
        gtHeaderViewNew.setHeaderTitle(getString(R.string.policy_and_cancel_book));
        gtHeaderViewNew.setHideShowIconRight(View.GONE);
        this.webView = fV(R.id.wv_policies);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        if (getArguments() != null) {
            // The field is the fallback, so a bundle without the key keeps whatever Ins set; on a
            // recreated instance the bundle supplies the value.
            isAllowHold = getArguments().getBoolean(ARG_IS_ALLOW_HOLD, isAllowHold);
        }
        // true loads the allow-hold page, false the not-allow-hold page; both come from the app's
        // assets folder.
        if (isAllowHold) {
            webView.loadUrl("file:///android_asset/pelrira_hotel-policy-is-allow-hold.html");
        } else {
            webView.loadUrl("file:///android_asset/pelrira_hotel-policy-not-allow-hold.html");
        }
    }




}

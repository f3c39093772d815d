package com.vn.pelrira.lib.ui.hotels;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;

/**
 * Shows hotel policy and cancellation terms from a bundled HTML asset. Which file is shown depends
 * on isAllowHold.
 */
public class GTHotelPoliciesFragment extends FgBase {


    private WebView webView;
    boolean isAllowHold;
    GTHeaderViewNew gtHeaderViewNew;

    /**
     * The flag is held in a field, not in the arguments bundle. An instance recreated by the
     * system therefore sees false.
     */
    public static GTHotelPoliciesFragment Ins(boolean isAllowHold) {
        GTHotelPoliciesFragment fragment = new GTHotelPoliciesFragment();
        fragment.isAllowHold = isAllowHold;
        return fragment;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.activity_pelrira_hotel_policies;
    }

    @Override
    public void onViewLoaded() {
        gtHeaderViewNew = (GTHeaderViewNew) fV(R.id.gtHeader);
        gtHeaderViewNew.setHeaderTitle(getString(R.string.policy_and_cancel_book));
        gtHeaderViewNew.setHideShowIconRight(View.GONE);
        this.webView = (WebView) fV(R.id.wv_policies);
        // The text size is pinned to NORMAL.
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        if (isAllowHold) {
            webView.loadUrl("file:///android_asset/pelrira_hotel-policy-is-allow-hold.html");
        } else {
            webView.loadUrl("file:///android_asset/pelrira_hotel-policy-not-allow-hold.html");
        }
    }




}

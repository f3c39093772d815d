/*
 * Shows a policy screen with two sections, membership tier pages and the terms of use, each
 * rendered from bundled HTML assets in WebViews. onViewLoaded first runs initView to bind the
 * views and tap handlers. It then runs initData, which configures both WebViews, selects the
 * silver tier and toggles the section state once, and which relies on the fields initView set.
 * Tier taps swap the member WebView's page and keep exactly one tier row selected. Taps on the
 * policy row flip which section is selected and move that row between sitting below line1 and
 * sitting at the bottom of its parent.
 */
package com.vn.pelrira.lib.ui.user;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;

public class FgMoreDetailsProfile extends FgBase {
    private LinearLayout lnMember, lnMemberSilver, lnMemberGold, lnMemberPlatinum;
    private LinearLayout lnPolicy;
    private WebView wvPolicy;
    private WebView wvMember;
    GTHeaderViewNew gtHeaderViewNew;
    @Override
    public int onGetViewContentId() {
        return R.layout.policy_fg;
    }

    protected void initView(){
        lnMember = fV(R.id.nav_member);
        lnPolicy = fV(R.id.nav_policy);
        lnMemberSilver = fV(R.id.ln_member_silver);
        lnMemberGold = fV(R.id.ln_member_gold);
        lnMemberPlatinum = fV(R.id.ln_member_platinum);
        wvPolicy = fV(R.id.wv_policy);
        wvMember = fV(R.id.wv_member_policy);

        sTap(R.id.ln_member_silver, v -> setClickSilver());
        sTap(R.id.ln_member_gold, v -> setClickGold());
        sTap(R.id.ln_member_platinum, v -> setClickPlatinum());
        sTap(R.id.nav_policy, (v)->{
            setMemberClick();
        });


    }

    protected void initData() {
        initWebView(wvMember);
        initWebView(wvPolicy);
        setClickSilver();
        setMemberClick();
        // The terms page is loaded only here; later taps reload only the member WebView.
        wvPolicy.loadUrl("file:///android_asset/pelrira_user_term_of_use.html");
        wvPolicy.setBackgroundColor(Color.TRANSPARENT);

    }
    private void initWebView(WebView webView) {
        // Returning true cancels any link navigation started inside the pages, while loadUrl calls
        // made by this class still load.
        webView.setWebViewClient(new WebViewClient() {
            // Keep all navigation out of the embedded pages
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        // NORMAL keeps text at 100 percent scale in both views.
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
    }

    /**
     * Toggles on lnMember's selected flag. If it was selected, policy becomes selected and its row
     * sits under line1. Otherwise member becomes selected and the policy row is pinned to the
     * parent's bottom. initData calls it once, so the starting section is the opposite of the
     * layout's initial selection.
     */
    private void setMemberClick() {
        if (lnMember.isSelected()) {
            lnMember.setSelected(false);
            lnPolicy.setSelected(true);
            setBelowLine();
        } else {
            lnPolicy.setSelected(false);
            lnMember.setSelected(true);
            setAboutBottom();
        }
    }

    private void setBelowLine() {
        // The new params replace any margins or rules the row had from the layout, leaving only
        // full width, wrap height and the single rule added here.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        relativeParams.addRule(RelativeLayout.BELOW, R.id.line1);
        lnPolicy.setLayoutParams(relativeParams);

    }

    private void setAboutBottom() {
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lnPolicy.setLayoutParams(relativeParams);

    }

    /**
     * Each tier method selects its own row and deselects the other two, so exactly one tier stays
     * highlighted, then loads that tier's page.
     */
    private void setClickSilver() {
        lnMemberSilver.setSelected(true);
        lnMemberGold.setSelected(false);
        lnMemberPlatinum.setSelected(false);
        wvMember.loadUrl("file:///android_asset/pelrira_user_member_silver.html");
        // A transparent background lets the layout behind the WebView show through, and it is set
        // again after each load.
        wvMember.setBackgroundColor(Color.TRANSPARENT);

    }

    private void setClickGold() {
        lnMemberSilver.setSelected(false);
        lnMemberGold.setSelected(true);
        lnMemberPlatinum.setSelected(false);
        wvMember.loadUrl("file:///android_asset/pelrira_user_member_gold.html");
        wvMember.setBackgroundColor(Color.TRANSPARENT);

    }

    private void setClickPlatinum() {
        lnMemberSilver.setSelected(false);
        lnMemberGold.setSelected(false);
        lnMemberPlatinum.setSelected(true);
        wvMember.loadUrl("file:///android_asset/pelrira_user_member_platinum.html");
        wvMember.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void onViewLoaded() {
        initView();
        initData();
        // The header is set up after initView and initData, so the title is applied once the
        // content views are bound.
        gtHeaderViewNew = fV(R.id.header);
        gtHeaderViewNew.setHeaderTitle(getString(R.string.pelrira_profile_policy_title));
        gtHeaderViewNew.setHideShowIconRight(View.GONE);


    }

}

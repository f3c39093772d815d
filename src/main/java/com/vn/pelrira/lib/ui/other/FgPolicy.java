/*
 * Shows a titled page in a WebView, loading the URL passed to Inst (the settings screen passes
 * HTML files from the app assets). With isRegister, the header inside the fg_about_us layout is
 * shown with a back icon; otherwise a separate settings header is added. The web settings are
 * applied before loading, so the page runs with cookies, JavaScript, DOM storage and file access
 * on.
 */
package com.vn.pelrira.lib.ui.other;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;

public class FgPolicy extends FgBase {

    private WebView webView;
    private String title;
    private String url;
    GTHeaderViewNew gtHeader;
    boolean isRegister;

    /**
     * Sets the fields directly on the new instance; title, url and isRegister must all be in place
     * before onViewLoaded reads them.
     */
    public static FgPolicy Inst(String title, String url, boolean isRegister) {
        FgPolicy fg = new FgPolicy();
        fg.title = title;
        fg.url = url;
        fg.isRegister = isRegister;
        return fg;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        addContent(R.layout.fg_about_us);

        if (isRegister) {
            gtHeader = fV(R.id.gtHeader);
            gtHeader.setVisibility(View.VISIBLE);
            gtHeader.setChangeIconLeft(R.drawable.ic_back_button);
            gtHeader.setHeaderTitle(title);
        } else {
            GTHeaderViewNew header = GTHeaderViewNew.getHeaderByid(getContext(), R.layout.headers_setting, R.id.headerSetting);
            addHeader(header);
            header.setHeaderTitle(title);
        }

        webView = fV(R.id.about_us_web_view);
        // Runs before loadUrl so the first load already uses these settings.
        onSettingWebView();
        webView.loadUrl(url);
    }

    /**
     * Cookies are turned on for the whole app through the shared CookieManager, and third-party
     * cookies only for this WebView.
     */
    private void onSettingWebView() {
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setAppCacheEnabled(true);
        CookieManager.getInstance().acceptCookie();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
    }
}

/*
 * Hosts a WebView in a fragment, either embedded through Instance or shown as a full-screen dialog
 * with a header through showWithUrl. onViewLoaded applies the activity's locale, configures
 * cookies and WebSettings in onSettingWebView, then loads the stored URL if one is set. The inner
 * WebViewClient forwards page start, page finish and navigation decisions to startLoadUrl,
 * finishLoadUrl and overrideUrl; these are empty hooks here that subclasses can override. The
 * client also rewrites a development host name to an internal address. When isHideSystemUI is set,
 * system UI is shown while the fragment is attached and hidden again on detach.
 */
package com.vn.pelrira.core.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vn.pelrira.core.R;

import java.util.Locale;

public class FgWebView extends GTFragment {

    WebView webView;
    String _url;
    String title, subTitle;
    /**
     * Set only by showWithUrl; it makes the status-bar spacer view visible.
     */
    boolean isFullScreenMode = false;
    /**
     * When true, onViewLoaded calls showSystemUI and onDetach calls hideSystemUI.
     */
    boolean isHideSystemUI = false;

    @Override
    public void onDetach() {
        super.onDetach();
        if(isHideSystemUI){
            hideSystemUI();
        }
    }

    public static FgWebView Instance(String url) {
        FgWebView f = new FgWebView();
        f._url = url;
        return f;
    }

    public static FgWebView Instance(String url, Boolean isHideSystemUI) {
        FgWebView f = new FgWebView();
        f._url = url;
        f.isHideSystemUI = isHideSystemUI;
        return f;
    }

    /**
     * The fragment is not yet attached, so setHeaderTitle only stores the title and an empty
     * subtitle, and onViewLoaded writes them later.
     */
    public static void showWithUrl(Context context, String title, String url) {
        FgWebView f = new FgWebView();
        f._url = url;
        f.setHeaderTitle(title, "");
        f.isFullScreenMode = true;
        f.showAsDialogFullScreen(context);
    }

    public static void showWithUrl(Context context, String title, String url, Boolean isHideSystemUI) {
        FgWebView f = new FgWebView();
        f._url = url;
        f.setHeaderTitle(title, "");
        f.isFullScreenMode = true;
        f.isHideSystemUI = isHideSystemUI;
        f.showAsDialogFullScreen(context);
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.gtd_fg_webview;
    }

    @Override
    public void onViewLoaded() {
        // Runs before any text is set, so resources resolved afterwards use the activity's locale.
        fixupLocale(getContext(), getGTActivity().getLocale());
        sTap(R.id.btCloseScreen, v -> {
            closeFragment();
        });
        webView = findViewById(R.id.web_view);
        // The window resizes for the keyboard and asks for it to be visible, so focused web form
        // fields stay above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Settings and the client have to be installed before loadContent, or the first page would
        // load without them.
        onSettingWebView();
        if(!TextUtils.isEmpty(_url)) {
            loadContent(_url);
        }
        if (isFullScreenMode) {
            sViewDisplay(R.id.viewStatusBar, View.VISIBLE);
        }
        getViewBuidler()
                .sText(R.id.tvHeaderTitle, title)
                .sText(R.id.tvHeaderSubTitle, subTitle);
        if(isHideSystemUI){
            showSystemUI();
        }
    }

    /**
     * Needs onViewLoaded to have run first, because webView is null until then.
     */
    public void stopWebView() {
        getWebView().getSettings().setJavaScriptEnabled(false);
        getWebView().stopLoading();
    }

    public void setUrl(String url) {
        this._url = url;
    }

    public String getUrl() {
        return _url;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Despite the parameter name, the string is loaded as a URL; raw HTML goes through
     * loadHtmlString.
     */
    public void loadContent(String content) {
        webView.loadUrl(content);
    }

    public void onSettingWebView() {
        // Accepts all cookies, including third-party ones. History, form data and the cache (with
        // disk files, because of the true flag) are cleared each time this runs.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new WebClient());
        CookieManager.getInstance().acceptCookie();
        WebSettings settings = webView.getSettings();
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // Extra windows reach a WebChromeClient's onCreateWindow, and only loadHtmlString installs
        // one.
        settings.setSupportMultipleWindows(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);

    }

    /**
     * Changes the JVM default locale and the resources' configuration only when the first
     * configured locale differs from the requested one.
     */
    public void fixupLocale(Context ctx, Locale locale) {
        Resources res = ctx.getResources();
        Configuration conf = res.getConfiguration();
        if (!getLocale(conf).equals(locale)) {
            Locale.setDefault(locale);
            Configuration newConf = new Configuration(conf);
            newConf.setLocale(locale);
            res.updateConfiguration(newConf, res.getDisplayMetrics());
        }
    }

    public Locale getLocale(Configuration c) {
        return c.getLocales().get(0);
    }

    class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            log("---onPageStarted:" + url);
            startLoadUrl(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            log("===onPageFinished:" + url);
            finishLoadUrl(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            log("shouldOverrideUrlLoading" + request.getUrl().toString());
            String replaceURL = request.getUrl().toString();
            if (replaceURL.contains("ibe.dev.example")) {
                String spaceCheck = "ibe.dev.example";
                String spaceReplace = "10.255.10.150";
                replaceURL = replaceURL.replace(spaceCheck, spaceReplace);
            }

            String spaceCheck = "ibe.dev.example";
            String spaceReplace = "10.255.10.150";
            replaceURL.replace(spaceCheck, spaceReplace);


            return overrideUrl(replaceURL);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            log("" + url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Reload pages from the dev host through its internal address
            if (url.contains("ibe.dev.example")) {
                url = url.replace("ibe.dev.example", "10.255.10.150");
                loadContent(url);
            }
            // Because url was reassigned above, super and the log receive the rewritten URL.
            super.doUpdateVisitedHistory(view, url, isReload);
            log("doUpdateVisitedHistory:" + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            log("onReceivedError");
        }


    }

    /**
     * The default false keeps every navigation inside this WebView.
     */
    public boolean overrideUrl(String url) {
        return false;
    }

    public void startLoadUrl(String url) {
    }

    /**
     * Loads the HTML with a null base URL; windows opened from it go to an external ACTION_VIEW
     * activity.
     */
    public void loadHtmlString(String content) {
        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getWebView().loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        getWebView().getSettings().setSupportMultipleWindows(true);
        getWebView().setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // getExtra holds the link of the last touched element. Returning false in both
                // paths means the WebView creates no new window itself, so a link opens only in
                // the external activity.
                String intentUrl = view.getHitTestResult().getExtra();
                if (intentUrl == null) {
                    return false;
                }
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri
                                .parse(intentUrl)));
                return false;
            }


        });
    }

    /**
     * Stores the titles for onViewLoaded. If the fragment is already attached, it also updates the
     * header now and hides the subtitle when it is empty.
     */
    public void setHeaderTitle(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
        if (!isAdded()) return;

        getViewBuidler()
                .sText(R.id.tvHeaderTitle, title)
                .sText(R.id.tvHeaderSubTitle, subTitle)
                .goneif(R.id.tvHeaderSubTitle, TextUtils.isEmpty(subTitle));
    }

    /**
     * Empty hook, called from onPageFinished with the finished URL.
     */
    public void finishLoadUrl(String url){

    }
}

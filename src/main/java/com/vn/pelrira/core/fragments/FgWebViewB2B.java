/*
 * Shows a web page inside a fragment, either embedded through Instance or opened by showWithUrl as
 * a full-screen dialog with a status-bar spacer. The factories store the URL, header texts and
 * flags before any view exists. onViewLoaded then applies the locale, wires the close button,
 * configures the WebView through onSettingWebView and loads the stored URL, so the settings are in
 * place before the first load. The inner WebClient forwards page start, finish and navigation
 * events to startLoadUrl, finishLoadUrl and overrideUrl, which are empty hooks here that
 * subclasses can override, and it rewrites navigations to the dev host onto an internal address.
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

public class FgWebViewB2B extends GTFragment {

    WebView webView;
    /**
     * Set only by showWithUrl; when true, onViewLoaded makes the viewStatusBar spacer visible.
     */
    boolean isFullScreenMode = false;
    /**
     * When true, onViewLoaded shows the system bars and onDetach hides them again.
     */
    boolean isHideSystemUI = false;

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the showSystemUI call in onViewLoaded, so the bars are hidden again as the
        // fragment leaves.
        if(isHideSystemUI){
            hideSystemUI();
        }
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.gtd_fg_webview;
    }

    //region init
    public static FgWebViewB2B Instance(String url) {
        FgWebViewB2B fg = new FgWebViewB2B();
        fg.setUrl(url);
        return fg;
    }

    /**
     * The Boolean argument is unboxed into the boolean field, so passing null throws a
     * NullPointerException.
     */
    public static FgWebViewB2B Instance(String url, Boolean isHideSystemUI) {
        FgWebViewB2B fg = new FgWebViewB2B();
        fg.setUrl(url);
        fg.isHideSystemUI = isHideSystemUI;
        return fg;
    }

    /**
     * setHeaderTitle only stores the title and the empty subtitle here, because the fragment is
     * not added yet; onViewLoaded later writes them into the header views.
     */
    public static void showWithUrl(Context context, String title, String url) {
        FgWebViewB2B fg = new FgWebViewB2B();
        fg.setUrl(url);
        fg.setHeaderTitle(title, "");
        fg.isFullScreenMode = true;
        fg.showAsDialogFullScreen(context);
    }

    public static void showWithUrl(Context context, String title, String url, Boolean isHideSystemUI) {
        FgWebViewB2B fg = new FgWebViewB2B();
        fg.setUrl(url);
        fg.setHeaderTitle(title, "");
        fg.isFullScreenMode = true;
        fg.isHideSystemUI = isHideSystemUI;
        fg.showAsDialogFullScreen(context);
    }


    /**
     * Stored by setUrl before the view exists; onViewLoaded loads it only when it is non-empty.
     */
    String _url;
    /**
     * Header texts kept by setHeaderTitle and copied into the header views by onViewLoaded.
     */
    String title, subTitle;

    @Override
    public void onViewLoaded() {
        // Applies the activity's locale to this context's resources before any header text is set.
        fixupLocale(getContext(), getGTActivity().getLocale());
        sTap(R.id.btCloseScreen, v -> {
            closeFragment();
        });
        webView = findViewById(R.id.web_view);
        // Keeps the soft keyboard visible and resizes the window around it, so web form fields are
        // not covered.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Settings must come before loadContent, or the first page would load without JavaScript,
        // DOM storage and the WebClient hooks.
        onSettingWebView();
        if (!TextUtils.isEmpty(_url)) {
            loadContent(_url);
        }
        if(isFullScreenMode) {
            sViewDisplay(R.id.viewStatusBar, View.VISIBLE);
        }
        // Applies header texts that setHeaderTitle stored before the view existed.
        getViewBuidler()
                .sText(R.id.tvHeaderTitle, title)
                .sText(R.id.tvHeaderSubTitle, subTitle);
        if(isHideSystemUI){
            showSystemUI();
        }
    }

    /**
     * Turns JavaScript off and then halts the current load; webView is only set once onViewLoaded
     * has run.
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

    //endregion
    //region main method
    public WebView getWebView() {
        return webView;
    }

    public void loadContent(String url) {  //load content by url
        webView.loadUrl(url);
    }

    /**
     * Runs once webView has been found. It accepts first- and third-party cookies and installs
     * WebClient, so navigations stay inside this WebView and reach the hooks. It clears history,
     * form data and cache so each opening starts fresh. It enables JavaScript, DOM storage, file
     * and content access and multiple windows, while keeping file URLs from reaching other origins
     * or files.
     */
    public void onSettingWebView() {
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new WebClient());
        CookieManager.getInstance().acceptCookie();

        WebSettings webSettings = webView.getSettings();
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
    }


    /**
     * Compares the first locale of the current configuration with preferredLocale and acts only
     * when they differ: it sets the JVM default and pushes an updated copy of the configuration
     * into the resources. Example: configuration en_US with preferred vi_VN updates both; with
     * equal locales nothing changes.
     */
    public void fixupLocale(Context ctx, Locale preferredLocale) {
        final Resources res = ctx.getResources();
        final Configuration conf = res.getConfiguration();
        if (!getLocale(conf).equals(preferredLocale)) {
            Locale.setDefault(preferredLocale);
            // Works on a copy so the configuration object held by the resources is not mutated in
            // place.
            final Configuration localeConf = new Configuration(conf);
            localeConf.setLocale(preferredLocale);
            res.updateConfiguration(localeConf, res.getDisplayMetrics());
        }
    }

    /**
     * Index 0 is the highest-priority locale in the configuration's list.
     */
    public Locale getLocale(Configuration conf) {
        return conf.getLocales().get(0);
    }

    /**
     * Loads the HTML with a null base URL, so relative links resolve against about:blank. The
     * installed chrome client sends new-window requests to an external viewer instead of opening a
     * child window.
     */
    public void loadHtmlString(String html) {  //load content by string
        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getWebView().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        getWebView().getSettings().setSupportMultipleWindows(true);
        getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Reads the link URL under the last touch; when there is none, the window request
                // is declined.
                String url1 = view.getHitTestResult().getExtra();
                if (url1 == null) {
                    return false;
                }
                // Hands the URL to whichever app handles ACTION_VIEW, then still returns false, so
                // the WebView itself creates no child window.
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url1)));
                return false;
            }
        });
    }

    /**
     * Inner class, so each callback reaches the enclosing fragment's log, loadContent and hook
     * methods.
     */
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
            String requestUrl = request.getUrl().toString();
            if (requestUrl.contains("b2c-dev.example")) {
                requestUrl = requestUrl.replace("b2c-dev.example", "10.255.10.150");
            }

            requestUrl.replace("b2c-dev.example", "10.255.10.150");
            return overrideUrl(requestUrl);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            log("" + url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // reload pages of the dev host through the internal address
            if (url.contains("b2c-dev.example")) {
                url = url.replace("b2c-dev.example", "10.255.10.150");
                // Starts a new load of the rewritten URL, and the history update passed on to
                // super also carries the rewritten URL.
                loadContent(url);
            }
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
     * Empty hook that WebClient.onPageFinished calls with the finished URL.
     */
    public void finishLoadUrl(String url) {
    }

    /**
     * Empty hook that WebClient.onPageStarted calls with the starting URL.
     */
    public void startLoadUrl(String url) {
    }

    /**
     * The default false lets the WebView load each navigation itself; a subclass that returns true
     * stops that load.
     */
    public boolean overrideUrl(String url) {
        return false;
    }


    //endregion


    //region setTitle header
    public void setHeaderTitle(String headerTitle, String subTitle) {
        // Both texts are stored first so onViewLoaded can apply them later; only once the fragment
        // is added does it update the header and hide the subtitle view when the subtitle is
        // empty.
        this.title = headerTitle;
        this.subTitle = subTitle;
        if (!isAdded()) return;
        getViewBuidler()
                .sText(R.id.tvHeaderTitle, title)
                .sText(R.id.tvHeaderSubTitle, subTitle)
                .goneif(R.id.tvHeaderSubTitle, TextUtils.isEmpty(subTitle));
    }
    //endregion
}

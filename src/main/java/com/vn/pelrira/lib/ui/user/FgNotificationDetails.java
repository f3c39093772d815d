/*
 * Shows one notification's body in a WebView, either loading a URL or rendering HTML text, as
 * chosen by the status set in its factory. The factories fill content, status and userID;
 * onViewLoaded sets up the header and a JavaScript-enabled WebView whose client keeps link
 * navigation inside it, then updateLayout loads the content.
 */
package com.vn.pelrira.lib.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;

public class FgNotificationDetails extends FgBase {

    WebView browser;
    /**
     * Status values that select how content is loaded in updateLayout.
     */
    private static String BROADCAST_TEXT = "broadcastText";
    private static String BROADCAST_URL = "broadcastUrl";
    private static String PRIVATE = "Private";
    String redirectUrl;
    String type;
    String content;
    long userID;
    String status;
    GTHeaderViewNew gtHeaderView;

    public FgNotificationDetails() { }

    public static FgNotificationDetails InsBroadcastUrl(long userID, String content) {
        FgNotificationDetails fragment = new FgNotificationDetails();
        fragment.content = content;
        fragment.status = BROADCAST_URL;
        fragment.userID = userID;
        return  fragment;
    }
    public static FgNotificationDetails InsBroadcastText(long userID,String content) {
        FgNotificationDetails fragment = new FgNotificationDetails();
        fragment.content = content;
        fragment.status = BROADCAST_TEXT;
        fragment.userID = userID;
        return  fragment;
    }
    /**
     * Its status "notifi" matches neither branch of updateLayout, so nothing is loaded.
     */
    public static FgNotificationDetails InsNotification() {
        FgNotificationDetails fragment = new FgNotificationDetails();
        fragment.status = "notifi";
        return  fragment;
    }


    @Override
    public void onViewLoaded() {
        gtHeaderView = fV(R.id.header);
        gtHeaderView.setChangeIconLeft(R.drawable.ic_close_white_small);
        gtHeaderView.setHideShowIconRight(View.GONE);
        gtHeaderView.setHeaderTitle(getString(R.string.notifi_details)) ;

        browser = findViewById(R.id.webview);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.setWebViewClient(new MyBrowser());
        updateLayout();
    }
    /**
     * A URL is loaded only when non-empty, but text content is rendered as UTF-8 HTML with no base
     * URL even when empty; exceptions are printed, not rethrown.
     */
    private void updateLayout() {
        try {
            if(status.equalsIgnoreCase(BROADCAST_URL)){
                if(!TextUtils.isEmpty(content)){
                    try {
                        browser.loadUrl(content);
                        GTLogger.e("link broastCastUrl: " +content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else if (status.equalsIgnoreCase(BROADCAST_TEXT)) {
                browser.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "UTF-8", null);
                GTLogger.e("linkText: " +content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Loads every clicked link in the same WebView and returns true, so navigation never leaves
     * the screen.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
    @Override
    public int onGetViewContentId() {
        return R.layout.fg_notification_details;
    }
}

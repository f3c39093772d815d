/*
 * Opens a screen for one web page: showUrl puts the url in the extras under EXTRA_URL, and
 * onCreate reads it back and gives it to FgWebView as the root fragment.
 */
package com.vn.pelrira.core.activities;

import android.os.Bundle;

import com.vn.pelrira.core.fragments.FgWebView;

/**
 * Shows one web page (FgWebView) as its own screen.
 */
public class GTActivityWebViewDefault extends GTActivity {
    public static final String EXTRA_URL = "url";

    public static void showUrl(GTActivity parent, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        parent.showActivity(GTActivityWebViewDefault.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootFragment(FgWebView.Instance(getIntent().getStringExtra(EXTRA_URL)));
    }
}

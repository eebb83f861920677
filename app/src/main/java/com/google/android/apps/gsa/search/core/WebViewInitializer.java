package com.google.android.apps.gsa.search.core;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** The settings that every WebView of the app's results gets before its first page. */
public class WebViewInitializer {
    public void initialize(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Results use the device's location when the user allows it.
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
    }
}

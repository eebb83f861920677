package com.google.android.apps.gsa.shared.util;

import android.content.Context;
import android.webkit.WebView;

/** Makes the app's web views. */
public final class WebViewFactory {
    private WebViewFactory() {
    }

    /** A new web view in the given context. */
    public static WebView create(Context context) {
        return new WebView(context);
    }
}

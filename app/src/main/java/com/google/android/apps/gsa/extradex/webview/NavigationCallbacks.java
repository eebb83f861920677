package com.google.android.apps.gsa.extradex.webview;

import android.net.Uri;

import com.google.android.apps.gsa.shared.search.Query;

/** What the results WebView's controller reports of the user's navigation in the page. */
public interface NavigationCallbacks {
    void onNavigation(Uri oldUri, Uri newUri, Query query);
}

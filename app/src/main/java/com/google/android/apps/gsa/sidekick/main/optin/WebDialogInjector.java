/*
 * Fills a WebViewDialogFragment's injected fields before it configures its web view.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

public interface WebDialogInjector {
    void inject(WebViewDialogFragment webViewDialogFragment);
}

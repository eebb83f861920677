package com.google.android.apps.gsa.search.core.webview;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;

/**
 * Reports the errors of the search results WebView, such as its stopping to respond, by their
 * error code.
 */
public class WebViewErrorReporter {
    public void reportError(int errorCode) {
        ErrorReporter.reportError(new GsaIOException(errorCode));
    }
}

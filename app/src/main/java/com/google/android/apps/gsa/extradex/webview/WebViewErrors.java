package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.search.Query;

/** Reports the web view's load failures and turns them into the search error that the UI shows. */
final class WebViewErrors {
    private WebViewErrors() {
    }

    /** Reports the error of the query's page load. */
    static void reportError(ErrorReporter reporter, GsaError error, Query query) {
        reporter.forGsaError(error).report();
    }

    /** Reports the error, and returns the search error that the listener shows for the query. */
    static SearchError createError(ErrorReporter reporter, GsaError error, Query query) {
        reportError(reporter, error, query);
        return new SearchError(query, error);
    }
}

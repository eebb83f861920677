package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.shared.exception.GenericGsaError;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.tasks2.FutureResults;
import dagger.Lazy;
import dagger.producers.Produced;

/**
 * Turns the query result into listener callbacks: success signals a finished render, anything else
 * is reported and passed to onError.
 */
final class WebViewTasks$4 implements Runnable {

    final Produced result;
    final WebViewStateListener listener;
    final Lazy reporterProvider;
    final Query query;

    WebViewTasks$4(Produced result, WebViewStateListener listener, Lazy reporterProvider, Query query) {
        this.result = result;
        this.listener = listener;
        this.reporterProvider = reporterProvider;
        this.query = query;
    }

    @Override
    public void run() {
        if (FutureResults.isSuccessful(result)) {
            listener.onRenderStarted();
            listener.onRenderFinished();
        } else {
            // The reporter is fetched only on failure, so the success path never asks the provider
            // for one.
            ErrorReporter reporter = (ErrorReporter) reporterProvider.get();
            reporter.forGsaError(new GenericGsaError(29, 917507)).withBugId(17108492).report();
            GsaIOException error = new GsaIOException(851969);
            DatabaseUtil.ensureOpen();
            // The listener receives the error built from the GsaIOException and the query; the
            // GenericGsaError above is only reported.
            listener.onError(WebViewErrors.createError(reporter, error, query));
        }
    }
}

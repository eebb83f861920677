package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.shared.exception.GenericGsaError;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.android.apps.gsa.tasks2.FutureResults;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import dagger.Lazy;
import dagger.producers.Produced;

/**
 * Turns the cancel result into callbacks; every failure path ends by throwing, so the call fails
 * instead of returning DONE.
 */
final class WebViewTasks$6 implements Callable {

    final Produced result;
    final WebViewStateListener listener;
    final Lazy reporterProvider;
    final Query query;

    WebViewTasks$6(Produced result, WebViewStateListener listener, Lazy reporterProvider, Query query) {
        this.result = result;
        this.listener = listener;
        this.reporterProvider = reporterProvider;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        if (FutureResults.isSuccessful(result)) {
            listener.onRenderReset();
            return ImmediateVoid.DONE;
        }
        Throwable throwable = FutureResults.getException(result);
        ErrorReporter reporter = (ErrorReporter) reporterProvider.get();
        // A ProbeException already carries its search error, so that error goes to the listener
        // and the exception is rethrown unchanged.
        if (throwable instanceof ProbeException) {
            ProbeException exception = (ProbeException) throwable;
            listener.onError(exception.searchError);
            throw exception;
        }
        // Cancellation is reported and thrown, but unlike the other failures the listener gets no
        // onError.
        if (throwable instanceof CancellationException) {
            reporter.reportBug(16838851);
            GsaIOException exception = new GsaIOException(851970);
            WebViewErrors.reportError(reporter, exception, query);
            throw exception;
        }
        // Any other cause is handed to a new GenericGsaError, which both reaches the listener and
        // is thrown.
        GenericGsaError error = new GenericGsaError(throwable, 211, 851974);
        DatabaseUtil.ensureOpen();
        listener.onError(WebViewErrors.createError(reporter, error, query));
        throw error;
    }
}

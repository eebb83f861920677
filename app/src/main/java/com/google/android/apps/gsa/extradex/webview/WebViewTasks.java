/*
 * Defines the work units that the producers hand to a TaskRunner2: each task holds a
 * WebViewStateListener and turns its inputs into listener calls. The Runnable tasks only notify
 * the listener, while the Callable ones return a value or throw, so their outcome travels through
 * the runner's future. The two result tasks inspect a Produced outcome and, on failure, fetch an
 * ErrorReporter through a Lazy before reporting.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchRequest;
import com.google.android.apps.gsa.search.core.http.SearchResponse;
import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.android.apps.gsa.shared.exception.GenericGsaError;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.tasks2.FutureResults;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import dagger.Lazy;
import dagger.producers.Produced;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

/**
 * Holds the tasks that the web view producers hand to their executors.
 */
public class WebViewTasks {

    /**
     * Passes the stored request to onSearchResultUpdated when run; nothing is checked first.
     */
    static final class UpdateResultTask implements Runnable {

        final WebViewStateListener listener;
        final SearchRequest request;

        UpdateResultTask(WebViewStateListener listener, SearchRequest request) {
            this.listener = listener;
            this.request = request;
        }

        @Override
        public void run() {
            listener.onSearchResultUpdated(this.request);
        }
    }

    /**
     * Its call returns whatever createWebView gives for the handle and response, and any exception
     * from that call propagates to the runner.
     */
    static final class CreateWebViewTask implements Callable {

        final WebViewStateListener listener;
        final SearchApiHandle apiHandle;
        final SearchResponse response;

        CreateWebViewTask(WebViewStateListener listener, SearchApiHandle apiHandle, SearchResponse response) {
            this.listener = listener;
            this.apiHandle = apiHandle;
            this.response = response;
        }

        @Override
        public Object call() {
            return listener.createWebView(apiHandle, response);
        }
    }

    /**
     * Calls onRenderStarted then onRenderFinished in that order, with no work between them.
     */
    static final class RenderRefreshTask implements Runnable {

        final WebViewStateListener listener;

        RenderRefreshTask(WebViewStateListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onRenderStarted();
            listener.onRenderFinished();
        }
    }

    /**
     * Turns a Produced outcome into either a finished render or an error for the listener,
     * reporting a failure through the listener instead of throwing it.
     */
    static final class QueryResultTask implements Runnable {

        final Produced result;
        final WebViewStateListener listener;
        final Lazy reporterProvider;
        final Query query;

        QueryResultTask(Produced result, WebViewStateListener listener, Lazy reporterProvider, Query query) {
            this.result = result;
            this.listener = listener;
            this.reporterProvider = reporterProvider;
            this.query = query;
        }

        @Override
        public void run() {
            // A successful result leads to the same start-then-finish pair that RenderRefreshTask
            // sends.
            if (FutureResults.isSuccessful(result)) {
                listener.onRenderStarted();
                listener.onRenderFinished();
            } else {
                // The reporter is fetched only on this branch, so a success never triggers the
                // lookup; the generic error is reported first, then a separate error is built for
                // the listener.
                ErrorReporter reporter = (ErrorReporter) reporterProvider.get();
                reporter.forGsaError(new GenericGsaError(29, 917507)).withBugId(17108492).report();
                GsaIOException error = new GsaIOException(851969);
                DatabaseUtil.ensureOpen();
                listener.onError(WebViewErrors.createError(reporter, error, query));
            }
        }
    }

    /**
     * Calls onRenderReset when run, with no other work.
     */
    static final class RenderResetTask implements Runnable {

        final WebViewStateListener listener;

        RenderResetTask(WebViewStateListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onRenderReset();
        }
    }

    /**
     * Turns a Produced outcome into a reset on success or into a thrown exception on failure; each
     * failure path ends in a throw, so call never returns normally after a failed result.
     */
    static final class CancelResultTask implements Callable {

        final Produced result;
        final WebViewStateListener listener;
        final Lazy reporterProvider;
        final Query query;

        CancelResultTask(Produced result, WebViewStateListener listener, Lazy reporterProvider, Query query) {
            this.result = result;
            this.listener = listener;
            this.reporterProvider = reporterProvider;
            this.query = query;
        }

        @Override
        public Object call() throws Exception {
            // Success resets rendering and returns ImmediateVoid.DONE as the task value.
            if (FutureResults.isSuccessful(result)) {
                listener.onRenderReset();
                return ImmediateVoid.DONE;
            }
            Throwable throwable = FutureResults.getException(result);
            // The reporter is fetched on every failed result, before the exception type is
            // checked.
            ErrorReporter reporter = (ErrorReporter) reporterProvider.get();
            // A ProbeException already carries its search error, which goes to the listener as is
            // before the same exception is rethrown.
            if (throwable instanceof ProbeException) {
                ProbeException exception = (ProbeException) throwable;
                listener.onError(exception.searchError);
                throw exception;
            }
            // On cancellation the listener is not told of any error; a bug report and an error
            // report go to the reporter, and the new GsaIOException is thrown.
            if (throwable instanceof CancellationException) {
                reporter.reportBug(16838851);
                GsaIOException exception = new GsaIOException(851970);
                WebViewErrors.reportError(reporter, exception, query);
                throw exception;
            }
            // Any other failure is wrapped in a GenericGsaError with the original throwable,
            // passed to the listener through createError, then thrown.
            GenericGsaError error = new GenericGsaError(throwable, 211, 851974);
            DatabaseUtil.ensureOpen();
            listener.onError(WebViewErrors.createError(reporter, error, query));
            throw error;
        }
    }
}

/*
 * Fetches one URI over HTTP as a named background task and reports the outcome to a
 * FetcherCallback. run builds a non-cacheable GET with the given headers and redirect setting,
 * starts it on the HttpEngine and attaches a FetcherFutureCallback as a non-UI callback. That
 * callback turns a completed reply into a FetcherResponse for deliver, or calls notifyFailure. A
 * malformed URL goes through the same notifyFailure path, so the caller sees a failure as a
 * response with no raw data rather than as an exception.
 */
package com.google.android.apps.gsa.sidekick.main.fetcher;

import android.net.Uri;
import android.os.RemoteException;

import javax.inject.Provider;
import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.HttpResponseData;
import com.google.android.apps.gsa.shared.io.ResponseCodePredicate;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.shared.remoteapi.FetcherCallback;
import com.google.android.apps.gsa.sidekick.shared.remoteapi.FetcherResponse;
import com.google.common.util.concurrent.ListenableFuture;

import java.net.MalformedURLException;
import java.util.Map;
import java.util.Set;

public class FetcherRunnable extends NamedRunnable {
    /**
     * Only 200, 204, 301 and 302 pass the request's response-code check; a redirect reply that
     * gets through has its Location read by getRedirectLocation.
     */
    private static final ResponseCodePredicate ACCEPTED_CODES = ResponseCodePredicate.expectAnyOf(200, 204, 302, 301);
    private final FetcherCallback callback;
    private final byte[] body;
    private final boolean followRedirects;
    private final Map headers;
    private final HttpEngine httpEngine;
    private final Uri mUri;
    private final Provider taskRunnerProvider;

    public FetcherRunnable(HttpEngine httpEngine, Provider taskRunnerProvider, Uri uri, byte[] body, boolean followRedirects, Map headers, FetcherCallback callback) {
        super("Now Fetcher Task", 1, 4);
        this.httpEngine = httpEngine;
        this.taskRunnerProvider = taskRunnerProvider;
        this.mUri = uri;
        this.body = body;
        this.headers = headers;
        this.followRedirects = followRedirects;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            HttpRequestData.Builder builder = HttpRequestData.newNonCacheableGetBuilder().url(this.mUri).trafficTag(8).followRedirects(this.followRedirects).responseCodePredicate(ACCEPTED_CODES);
            // A null map adds no headers; keys and values are cast to String, so the map must hold
            // only strings.
            if (this.headers != null) for (Map.Entry header : (Set<Map.Entry>) this.headers.entrySet()) builder.addHeader((String) header.getKey(), (String) header.getValue());
            ListenableFuture<CompletedHttpResponse> future = this.httpEngine.executeRequest(builder.build(), DataSources.EMPTY, this.httpEngine.getDefaultConnectivityContext());
            ((TaskRunner) this.taskRunnerProvider.get()).addNonUiCallback(future, new FetcherFutureCallback(this, "Now fetcher finished", 1, 0));
        } catch (MalformedURLException e) {
            Logger2.logException("FetcherRunnable", e, "Malformed url while fetching request.", new Object[0]);
            notifyFailure();
        }
    }

    /**
     * Builds an otherwise empty response whose hasRawData is false, which is how the caller learns
     * the fetch failed.
     */
    final void notifyFailure() {
        FetcherResponse response = new FetcherResponse();
        response.hasRawData = false;
        deliver(response);
    }

    final void deliver(FetcherResponse response) {
        try {
            // A RemoteException from the callback is logged and dropped, so a failed delivery is
            // neither retried nor rethrown.
            this.callback.onResponse(response);
        } catch (RemoteException e) {
            Logger2.logException("FetcherRunnable", e, "Executing IFetcherCallback failed.", new Object[0]);
        }
    }

    static String getRedirectLocation(CompletedHttpResponse completedResponse) {
        HttpResponseData responseData = completedResponse.getResponseData();
        // Returns an empty string, not null, both for a reply that is not a redirect and for a
        // redirect with no Location header.
        return !responseData.isRedirect() ? "" : responseData.getHeaderValue("Location", "");
    }
}

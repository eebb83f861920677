/*
 * execute starts the request at once and returns its HttpFetchResult before any response arrives,
 * so the caller learns of progress through that result's callbacks. The connection is handed to
 * the result first, so that closing the result can disconnect it. The outcome of the response
 * future then becomes either onHeaders, with the response's data and body, or onError.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.DataSource;
import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.HttpConnection;
import com.google.android.apps.gsa.shared.io.HttpException;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.HttpResponse;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.nio.ByteBuffer;

/**
 * Runs one fetch of HttpFetcher on the routing engine and reports its progress into an
 * HttpFetchResult: the headers and body stream when the response starts, or its error (an error
 * status, redirects included, arrives as an HttpException with the response data).
 */
class Component {
    private final TaskRunnerNonUi taskRunner;
    private final RoutingHttpEngine transport;
    /** The configured chunk size (flag 123); the engine's chunk pool sizes the pieces itself. */
    private final int chunkSize;

    Component(TaskRunnerNonUi taskRunner, RoutingHttpEngine transport, int chunkSize) {
        this.taskRunner = taskRunner;
        this.transport = transport;
        this.chunkSize = chunkSize;
    }

    HttpFetchResult execute(ConnectivityContext connectivity, HttpRequestData request, byte[] body) {
        final HttpFetchResult result = new HttpFetchResult();
        // A null body sends DataSources.EMPTY; otherwise the bytes are wrapped as a source whose
        // chunks come from the engine's chunk pool.
        DataSource requestBody = body == null ? DataSources.EMPTY
                : DataSources.fromBuffer(ByteBuffer.wrap(body), transport.getChunkPool());
        // With no connectivity context, the two-argument startRequest is used.
        HttpConnection connection = connectivity == null ? transport.startRequest(request, requestBody)
                : transport.startRequest(request, requestBody, connectivity);
        result.setConnection(connection);
        // The direct executor runs this callback on whichever thread completes the response
        // future, so the result's callbacks are told on that thread too.
        Futures.addCallback((ListenableFuture<Object>) connection.response(), new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                HttpResponse response = (HttpResponse) value;
                // Reading the response data or body may throw. Either exception, an error status
                // among them, becomes the result's error instead of headers.
                try {
                    result.onHeaders(response.getResponseData(), response.getBody());
                } catch (HttpException e) {
                    result.onError(e);
                } catch (GsaIOException e) {
                    result.onError(e);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A GsaIOException is passed on as it is; any other failure is wrapped in one with
                // its own code.
                result.onError(t instanceof GsaIOException ? (GsaIOException) t : new GsaIOException(t, 262186));
            }
        }, MoreExecutors.directExecutor());
        return result;
    }
}

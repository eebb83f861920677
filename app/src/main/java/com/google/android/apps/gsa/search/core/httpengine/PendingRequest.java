package com.google.android.apps.gsa.search.core.httpengine;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.ChunkSource;
import com.google.android.apps.gsa.shared.io.HttpConnection;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.HttpResponse;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.net.HttpURLConnection;

/**
 * One request of the platform engine, from the moment it is queued until its body is read:
 * responseFuture gives the HttpResponse, or fails with the error that stopped the request.
 */
class PendingRequest implements HttpConnection {
    final SettableFuture responseFuture = SettableFuture.create();
    private final HttpRequestData requestData;
    /** The response's body, which the request's task fills. */
    final ChunkSource responseBody;
    private HttpURLConnection connection;
    private boolean disconnected;

    PendingRequest(HttpRequestData requestData, ChunkSource responseBody) {
        this.requestData = requestData;
        this.responseBody = responseBody;
    }

    /** Binds the platform connection; false when the request was disconnected before it started. */
    synchronized boolean attach(HttpURLConnection connection) {
        if (this.disconnected) {
            return false;
        }
        this.connection = connection;
        return true;
    }

    synchronized boolean isDisconnected() {
        return this.disconnected;
    }

    @Override
    public HttpRequestData getRequestData() {
        return this.requestData;
    }

    @Override
    public ListenableFuture response() {
        return this.responseFuture;
    }

    /**
     * Closes the connection and stops the body; a response that has not come yet becomes an
     * error response.
     */
    @Override
    public void disconnect() {
        HttpURLConnection open;
        synchronized (this) {
            this.disconnected = true;
            open = this.connection;
            this.connection = null;
        }
        this.responseFuture.set(new HttpResponse(new GsaIOException(262199)));
        this.responseBody.abort();
        if (open != null) {
            open.disconnect();
        }
    }
}

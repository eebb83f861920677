/*
 * Runs one platform HTTP request by delegating to the engine's executeRequest. A checked failure
 * other than a GsaIOException is wrapped through the event listener with a separate code for each
 * exception type. The resulting GsaIOException fails the pending response future and is also
 * offered to the chunk source as an error chunk, so readers of the response and of the body both
 * see it.
 */
package com.google.android.apps.gsa.search.core.httpengine;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.Chunk;
import com.google.android.apps.gsa.shared.io.ChunkSource;
import com.google.android.apps.gsa.shared.io.ConnectionEventListener;
import com.google.android.apps.gsa.shared.io.DataSource;
import com.google.android.apps.gsa.shared.io.HttpRequestData;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

class RequestTask implements Runnable {
    final PlatformHttpEngine owner;
    final PendingRequest target;
    final HttpRequestData request;
    final DataSource source;
    final ConnectionEventListener exceptionFactory;
    /**
     * Receives an error chunk when the request fails, so a reader waiting on the body does not
     * wait forever.
     */
    final ChunkSource consumer;

    RequestTask(PlatformHttpEngine core, PendingRequest target, HttpRequestData request, DataSource source, ConnectionEventListener eventListener, ChunkSource chunkSource) {
        this.owner = core;
        this.target = target;
        this.request = request;
        this.source = source;
        this.exceptionFactory = eventListener;
        this.consumer = chunkSource;
    }

    @Override
    public void run() {
        try {
            this.owner.executeRequest(this.target, this.request, this.source, this.exceptionFactory);
        } catch (GsaIOException e) {
            handleFailure(e);
        } catch (InterruptedException e2) {
            handleFailure(this.exceptionFactory.createError(262183, e2));
        } catch (ExecutionException e3) {
            handleFailure(this.exceptionFactory.createError(262184, e3));
        } catch (TimeoutException e4) {
            handleFailure(this.exceptionFactory.createError(262185, e4));
        } catch (IOException e5) {
            handleFailure(this.exceptionFactory.createError(262186, e5));
        }
    }

    // Fails the pending response and passes the error on to the chunk consumer.
    private final void handleFailure(GsaIOException gsaIOException) {
        // The response future is failed before the error chunk is offered, so anyone waiting on
        // either one sees the same exception.
        this.target.responseFuture.setException(gsaIOException);
        ChunkSource chunkSource = this.consumer;
        Chunk chunk = new Chunk(gsaIOException);
        chunkSource.offerChunk(chunk);
    }
}

/*
 * Component sets the connection and then reports onHeaders or onError. The body handed to
 * onHeaders is wrapped in TrackedBody, so reading it to its end chunk calls onBodyComplete and an
 * error chunk calls onError. Each step changes the state under mLock only once. It is refused
 * after an error, after close, or when it repeats, and otherwise calls every registered callback's
 * onComplete outside the lock. close aborts the body and disconnects, and from then on every step
 * is dropped.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.exception.GsaBaseIOException;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.Chunk;
import com.google.android.apps.gsa.shared.io.DataSource;
import com.google.android.apps.gsa.shared.io.HttpConnection;
import com.google.android.apps.gsa.shared.io.HttpResponseData;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One HTTP fetch as it progresses: first its response headers and body stream, then the end of
 * the body, or an error instead. Each callback is told of every step (and, when added late, of the
 * state so far); it then reads the state here. mLock guards the state and the callback list.
 */
public class HttpFetchResult implements Closeable, Dumpable {
    /**
     * Guards every field below and the callback list; bodyStream is an AtomicReference but is also
     * set under it.
     */
    final Object mLock = new Object();
    final List<Callback> callbacks = new ArrayList<>();
    /** The body of the response, set with its headers; reading its end completes this result. */
    final AtomicReference<DataSource> bodyStream = new AtomicReference<>();
    private HttpResponseData responseData;
    private GsaBaseIOException error;
    /**
     * Set only by the body's end chunk, through onBodyComplete.
     */
    private boolean complete;
    private boolean closed;
    private HttpConnection connection;

    /**
     * A callback added after any step is told once, at once and outside the lock. A step landing
     * between the two can tell it again, so a call says only that the state may have changed.
     */
    public void addCallback(Callback callback) {
        boolean started;
        synchronized (mLock) {
            callbacks.add(Preconditions.checkNotNull(callback));
            started = responseData != null || error != null || complete;
        }
        if (started) {
            callback.onComplete();
        }
    }

    public boolean isFailed() {
        synchronized (mLock) {
            return error != null;
        }
    }

    public boolean isComplete() {
        synchronized (mLock) {
            return complete;
        }
    }

    public GsaBaseIOException getError() {
        synchronized (mLock) {
            return error;
        }
    }

    public boolean hasHeaders() {
        synchronized (mLock) {
            return responseData != null;
        }
    }

    public HttpResponseData getResponseData() {
        synchronized (mLock) {
            return responseData;
        }
    }

    /**
     * If close ran before the connection was known, it had nothing to disconnect, so the
     * connection is disconnected here, outside the lock.
     */
    void setConnection(HttpConnection connection) {
        boolean disconnect;
        synchronized (mLock) {
            this.connection = connection;
            disconnect = closed;
        }
        if (disconnect) {
            connection.disconnect();
        }
    }

    /** The response headers arrived; its body streams from the given source. */
    void onHeaders(HttpResponseData data, final DataSource body) {
        synchronized (mLock) {
            // Headers are taken once, and never after an error or a close.
            if (closed || error != null || responseData != null) {
                return;
            }
            responseData = data;
            bodyStream.set(new TrackedBody(body));
        }
        notifyCallbacks();
    }

    void onError(GsaBaseIOException failure) {
        synchronized (mLock) {
            // The first error wins, and an error after the body completed is ignored.
            if (closed || error != null || complete) {
                return;
            }
            error = failure;
        }
        notifyCallbacks();
    }

    void onBodyComplete() {
        synchronized (mLock) {
            if (closed || error != null || complete) {
                return;
            }
            complete = true;
        }
        notifyCallbacks();
    }

    private void notifyCallbacks() {
        // Callbacks run on a copy taken under the lock and are called outside it, so they can read
        // state or add callbacks without mLock being held across their code. One added meanwhile
        // is not in this copy, but addCallback tells it itself.
        List<Callback> copy;
        synchronized (mLock) {
            copy = new ArrayList<>(callbacks);
        }
        for (Callback callback : copy) {
            callback.onComplete();
        }
    }

    /** Stops the fetch: the connection ends, and no callback is told of anything more. */
    @Override
    public void close() {
        HttpConnection toDisconnect;
        DataSource body;
        synchronized (mLock) {
            if (closed) {
                return;
            }
            // closed is set before the body is aborted, so an error chunk or failure caused by the
            // abort or disconnect reaches onError and is dropped, not reported to callbacks.
            closed = true;
            toDisconnect = connection;
            body = bodyStream.get();
        }
        if (body != null) {
            body.abort();
        }
        if (toDisconnect != null) {
            toDisconnect.disconnect();
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("HttpFetchResult");
        synchronized (mLock) {
            // Only whether headers arrived is dumped, not their contents; the error shows as
            // "null" when there is none.
            dumper.forKey("headers").dumpValue(Redactable.of(Boolean.valueOf(responseData != null)));
            dumper.forKey("complete").dumpValue(Redactable.of(Boolean.valueOf(complete)));
            dumper.forKey("error").dumpValue(Redactable.nonSensitive(String.valueOf(error)));
        }
    }

    /** The body as the engine gives it, telling this result of its end or its error. */
    private final class TrackedBody implements DataSource {
        private final DataSource body;

        TrackedBody(DataSource body) {
            this.body = body;
        }

        @Override
        public ListenableFuture nextChunk() {
            // The state changes inside the transform, on the direct executor, before the reader
            // gets the chunk. Unless the result was closed, a reader that sees the end chunk finds
            // isComplete already true.
            return Futures.transform((ListenableFuture<Object>) body.nextChunk(), new Function<Object, Object>() {
                @Override
                public Object apply(Object input) {
                    Chunk chunk = (Chunk) input;
                    // A chunk of type 3 completes the result, and one of type 2 fails it with the
                    // chunk's exception; every chunk is passed on unchanged.
                    if (chunk.getType() == 3) {
                        onBodyComplete();
                    } else if (chunk.getType() == 2) {
                        onError(chunk.getException());
                    }
                    return chunk;
                }
            }, MoreExecutors.directExecutor());
        }

        @Override
        public void abort() {
            body.abort();
        }

        @Override
        public int getContentSize() {
            return body.getContentSize();
        }

        @Override
        public boolean isCloneable() {
            // isCloneable is false and duplicate always throws, so a caller that checks
            // isCloneable first never reaches the exception.
            return false;
        }

        @Override
        public DataSource duplicate() {
            throw new UnsupportedOperationException("A streamed response body is read once");
        }
    }
}

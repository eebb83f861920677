/*
 * Runs requests over the platform's HttpURLConnection stack and keeps the platform's response
 * cache. startRequest wraps each request in a PendingRequest, adds it to inFlight and hands a
 * RequestTask to the executor. executeRequest(PendingRequest, ...) does the network work on
 * whatever thread calls it: it completes the pending request's response future as soon as the
 * status and headers arrive, then streams the body. inFlight is what resetConnections disconnects,
 * and cacheDir, set by setStorageDir, lets clearCaches reinstall the cache after deleting it.
 */
package com.google.android.apps.gsa.search.core.httpengine;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.SystemClock;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.BufferedDataSource;
import com.google.android.apps.gsa.shared.io.Chunk;
import com.google.android.apps.gsa.shared.io.ChunkPool;
import com.google.android.apps.gsa.shared.io.ChunkSource;
import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.ConnectionEventListener;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.io.DataSource;
import com.google.android.apps.gsa.shared.io.HttpConnection;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.io.HttpException;
import com.google.android.apps.gsa.shared.io.HttpHeader;
import com.google.android.apps.gsa.shared.io.HttpRedirectException;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.HttpResponse;
import com.google.android.apps.gsa.shared.io.HttpResponseData;
import com.google.android.apps.gsa.shared.io.TrackedRequest;
import com.google.android.apps.gsa.shared.io.WebViewNavigationListener;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The engine of the platform's HTTP stack (HttpURLConnection). Each request runs as a
 * RequestTask on the engine's executor: it sends the headers and the body, completes the
 * connection's response future once the headers are in, and then streams the body into the
 * response's data source, one pooled chunk per read.
 */
public class PlatformHttpEngine implements HttpEngine {
    private static final String TAG = "PlatformHttpEngine";

    private final Executor executor;
    private final Supplier sessionSupplier;
    private final ChunkPool chunkPool;
    private final long cacheSize;
    /**
     * Volatile because setStorageDir writes it and clearCaches may read it on another thread; it
     * stays null until a cache was installed, and then clearCaches deletes the cache without
     * reinstalling it.
     */
    private volatile File cacheDir;
    /**
     * An identity set guarded by synchronizing on the set itself; an entry is added by
     * startRequest and removed in executeRequest's finally block, on success, failure or early
     * return alike.
     */
    private final Set<PendingRequest> inFlight = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * context and requestLogger are accepted but not kept.
     */
    PlatformHttpEngine(Context context, Executor executor, WebViewNavigationListener requestLogger,
            Supplier sessionSupplier, ChunkPool chunkPool, long cacheSize) {
        this.executor = executor;
        this.sessionSupplier = sessionSupplier;
        this.chunkPool = chunkPool;
        this.cacheSize = cacheSize;
    }

    @Override
    public HttpConnection startRequest(HttpRequestData requestData, DataSource body) {
        return startRequest(requestData, body, getDefaultConnectivityContext());
    }

    @Override
    public HttpConnection startRequest(HttpRequestData requestData, DataSource body,
            ConnectivityContext connectivityContext) {
        // A ConnectivitySnapshot may track the request itself; in any other case, or when it
        // returns null, a TrackedRequest stamped with the wall-clock start time receives the
        // events.
        ConnectionEventListener events = null;
        if (connectivityContext instanceof ConnectivitySnapshot) {
            events = ((ConnectivitySnapshot) connectivityContext).trackRequest(requestData);
        }
        if (events == null) {
            events = new TrackedRequest(requestData, System.currentTimeMillis());
        }
        BufferedDataSource responseBody = new BufferedDataSource();
        PendingRequest pending = new PendingRequest(requestData, responseBody);
        // Registered before the task is queued, so resetConnections can reach a request that has
        // not started; that disconnect makes attach return false later.
        synchronized (this.inFlight) {
            this.inFlight.add(pending);
        }
        this.executor.execute(new RequestTask(this, pending, requestData, body, events, responseBody));
        return pending;
    }

    @Override
    public ListenableFuture executeRequest(HttpRequestData requestData, DataSource body) {
        return CompletedHttpResponse.fromConnection(startRequest(requestData, body));
    }

    @Override
    public ListenableFuture executeRequest(HttpRequestData requestData, DataSource body,
            ConnectivityContext connectivityContext) {
        return CompletedHttpResponse.fromConnection(startRequest(requestData, body, connectivityContext));
    }

    /**
     * Sends the request and reads its response on the calling thread. An answer that the
     * request's predicate does not expect completes the response with an HttpException (an
     * HttpRedirectException for a redirect) and no body.
     */
    final void executeRequest(PendingRequest target, HttpRequestData request, DataSource body,
            ConnectionEventListener events)
            throws IOException, InterruptedException, ExecutionException, TimeoutException {
        ChunkSource responseBody = target.responseBody;
        HttpURLConnection connection;
        try {
            long start = SystemClock.elapsedRealtime();
            connection = (HttpURLConnection) request.url.openConnection();
            // A request disconnected before its connection was bound stops here; aborting body
            // lets its producer stop too.
            if (!target.attach(connection)) {
                body.abort();
                return;
            }
            connection.setRequestMethod(request.method);
            connection.setInstanceFollowRedirects(request.followRedirects);
            connection.setUseCaches(request.cacheable);
            // A zero or negative timeout leaves the platform's default in place.
            if (request.connectTimeout > 0) {
                connection.setConnectTimeout(request.connectTimeout);
            }
            if (request.readTimeout > 0) {
                connection.setReadTimeout(request.readTimeout);
            }
            for (Object header : request.headers) {
                connection.addRequestProperty(((HttpHeader) header).name, ((HttpHeader) header).value);
            }
            // Only methods other than GET send a body: a known size (say 512) uses fixed-length
            // mode, a negative size uses chunked mode, where 0 asks for the platform's default
            // chunk size.
            if (!"GET".equals(request.method)) {
                connection.setDoOutput(true);
                int size = body.getContentSize();
                if (size >= 0) {
                    connection.setFixedLengthStreamingMode(size);
                } else {
                    connection.setChunkedStreamingMode(0);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    writeBody(body, out, request.timeout);
                }
            }

            // getResponseCode is what sends the request and waits for the status line; it returns
            // -1 when the answer is not valid HTTP.
            int code = connection.getResponseCode();
            events.onTimeToFirstByte(SystemClock.elapsedRealtime() - start);
            if (code == -1) {
                throw events.createError(262186, new IOException("Not an HTTP response."));
            }
            HttpResponseData responseData = new HttpResponseData(code, connection.getResponseMessage(),
                    connection.getHeaderFields());
            events.onHeadersReceived(SystemClock.elapsedRealtime() - start);
            events.onResponse(responseData);

            // The error stream is closed so the connection can be released, and the body gets EOF
            // at once so a reader waiting on it finishes; a redirect's target comes from the
            // Location header, null if absent.
            if (!request.responseCodePredicate.isExpected(code)) {
                HttpException error = responseData.isRedirect()
                        ? new HttpRedirectException(responseData, responseData.getHeaderValue("Location", null))
                        : new HttpException(responseData);
                InputStream errorBody = connection.getErrorStream();
                if (errorBody != null) {
                    errorBody.close();
                }
                target.responseFuture.set(new HttpResponse(error));
                responseBody.offerChunk(Chunk.EOF);
                events.onFinished();
                return;
            }
            // Completed before the body is read, so the caller gets the status and headers while
            // the body is still streaming.
            target.responseFuture.set(new HttpResponse(responseData, responseBody));

            int total = 0;
            // An error status that the request expects has its body in the error stream.
            InputStream in = code == 204 || code == 304 ? null
                    : code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                try {
                    long readStart = SystemClock.elapsedRealtime();
                    while (true) {
                        // Each read takes a fresh pooled buffer; the buffer of the final
                        // end-of-stream read holds nothing and goes back to the pool instead of
                        // being offered.
                        ByteBuffer buffer = this.chunkPool.obtainBuffer();
                        int count = in.read(buffer.array(), buffer.arrayOffset(), buffer.remaining());
                        if (count < 0) {
                            this.chunkPool.recycleBuffer(buffer);
                            break;
                        }
                        buffer.position(count);
                        responseBody.offerChunk(this.chunkPool.wrapBuffer(buffer));
                        total += count;
                        // The rate is bytes per second, with elapsed floored at 1 ms so a first
                        // read within the same millisecond does not divide by zero: 50000 bytes
                        // after 200 ms gives 50000 * 1000 / 200 = 250000.
                        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - readStart);
                        events.onTransferUpdate(total, count, total * 1000L / elapsed);
                    }
                } finally {
                    in.close();
                }
            }
            responseBody.offerChunk(Chunk.EOF);
            events.onBodyComplete(SystemClock.elapsedRealtime() - start);
            events.onFinished();
        } catch (IOException e) {
            // An IOException caused by disconnect becomes a GsaIOException with the same code that
            // disconnect puts in its response, so a deliberate stop can be told apart from a
            // network failure.
            if (target.isDisconnected()) {
                throw new GsaIOException(e, 262199);
            }
            throw e;
        } finally {
            synchronized (this.inFlight) {
                this.inFlight.remove(target);
            }
        }
    }

    /** Copies the request body to the connection, waiting at most timeoutMs for each chunk (0: no limit). */
    private static void writeBody(DataSource body, OutputStream out, int timeoutMs)
            throws IOException, InterruptedException, ExecutionException, TimeoutException {
        byte[] bytes = new byte[8192];
        while (true) {
            ListenableFuture next = body.nextChunk();
            // The timeout applies to each chunk, not the whole body: with 2000 ms, a source that
            // yields a chunk every second never times out.
            Chunk chunk = (Chunk) (timeoutMs > 0 ? next.get(timeoutMs, TimeUnit.MILLISECONDS) : next.get());
            try {
                int count;
                // A read of 0 means this chunk is used up and the next is fetched; a negative read
                // marks the end of the body and ends the copy.
                while ((count = chunk.read(bytes, 0, bytes.length)) > 0) {
                    out.write(bytes, 0, count);
                }
                if (count < 0) {
                    return;
                }
            } finally {
                // Released even when writing fails, so the chunk goes back to its pool.
                chunk.release();
            }
        }
    }

    @Override
    public ChunkPool getChunkPool() {
        return this.chunkPool;
    }

    @Override
    public ConnectivityContext getDefaultConnectivityContext() {
        // Read from the supplier on each call, so a new session's context applies to later
        // requests.
        return (ConnectivityContext) this.sessionSupplier.get();
    }

    @Override
    public Executor getExecutor(HttpRequestData requestData) {
        return this.executor;
    }

    /** Empties the platform's response cache, where one is installed. */
    @Override
    public void clearCaches() {
        HttpResponseCache cache = HttpResponseCache.getInstalled();
        if (cache != null) {
            try {
                // HttpResponseCache.delete uninstalls the cache as well as emptying it, so it is
                // installed again at the same directory and size, but only if setStorageDir had
                // succeeded.
                cache.delete();
                File dir = this.cacheDir;
                if (dir != null) {
                    HttpResponseCache.install(dir, this.cacheSize);
                }
            } catch (IOException e) {
                Logger2.logError(TAG, e, "Could not clear the HTTP cache.");
            }
        }
    }

    /** The platform stack has no gRPC transport; gRPC channels come from the Cronet engine only. */
    @Override
    public ListenableFuture createGrpcChannel(String host, int port, io.grpc.Metadata channelConfig, String authority) {
        // Returned as a failed future rather than thrown, so callers handle it like any other
        // channel failure.
        return Futures.immediateFailedFuture(new GsaIOException(1638402));
    }

    @Override
    public byte[] readBytes(int size) {
        return new byte[size];
    }

    /** Keeps the platform's response cache, of the configured size, under the directory. */
    @Override
    public void setStorageDir(File dir) {
        // A non-positive size installs no cache and leaves cacheDir null.
        if (this.cacheSize <= 0) {
            return;
        }
        try {
            // The cache lives in an "http" subdirectory of the given directory.
            File httpDir = new File(dir, "http");
            HttpResponseCache.install(httpDir, this.cacheSize);
            this.cacheDir = httpDir;
        } catch (IOException e) {
            Logger2.logError(TAG, e, "Could not install the HTTP cache.");
        }
    }

    /** Drops every connection that is open now; later requests open new ones. */
    @Override
    public void resetConnections() {
        List<PendingRequest> open;
        synchronized (this.inFlight) {
            // The set is copied under its lock and disconnected outside it, since executeRequest's
            // finally block takes the same lock to remove finished requests.
            open = new ArrayList<>(this.inFlight);
        }
        for (PendingRequest request : open) {
            request.disconnect();
        }
    }
}

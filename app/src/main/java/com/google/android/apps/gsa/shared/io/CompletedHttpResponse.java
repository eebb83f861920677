package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

/**
 * An HTTP response whose body has been read to its end. Like HttpResponse, it holds either the
 * response data and body, an HttpException (an answer that is not a success, with its response
 * data but no body), or the error that stopped the request.
 */
public class CompletedHttpResponse {
    private final HttpResponseData responseData;
    private final CompletedDataSource body;
    private final HttpException exception;
    private final GsaIOException error;

    CompletedHttpResponse(HttpResponseData responseData, CompletedDataSource body) {
        this.responseData = Preconditions.checkNotNull(responseData);
        this.body = Preconditions.checkNotNull(body);
        this.exception = null;
        this.error = null;
    }

    public CompletedHttpResponse(GsaIOException error) {
        this.error = Preconditions.checkNotNull(error);
        this.responseData = null;
        this.body = null;
        this.exception = null;
    }

    public CompletedHttpResponse(HttpException exception) {
        this.exception = Preconditions.checkNotNull(exception);
        this.responseData = exception.getResponseData();
        this.body = null;
        this.error = null;
    }

    /** Reads the connection's response to its end; the future gives a CompletedHttpResponse. */
    public static ListenableFuture fromConnection(HttpConnection connection) {
        SettableFuture completed = SettableFuture.create();
        Futures.addCallback(connection.response(), new HttpResponseCallback(completed),
                MoreExecutors.directExecutor());
        return completed;
    }

    public HttpResponseData getResponseData() {
        if (error != null) {
            throw sneakyThrow(error);
        }
        return responseData;
    }

    public CompletedDataSource getBody() throws HttpException, GsaIOException {
        if (error != null) {
            throw sneakyThrow(error);
        }
        if (exception != null) {
            throw sneakyThrow(exception);
        }
        return body;
    }

    /**
     * Checks that the request went through and drops the body: a failed request throws its error,
     * an answer that is not a success its HttpException.
     */
    public void add() throws HttpException, GsaIOException {
        getBody();
    }

    /** The body's bytes; a failed request or an answer that is not a success throws. */
    public byte[] getResponseBytes() throws HttpException, GsaIOException {
        return getBody().takeContents().array();
    }

    /** The body's bytes, or null when the response has none. */
    public byte[] getResponseBody() throws GsaIOException {
        if (error != null) {
            throw error;
        }
        return body == null ? null : body.takeContents().array();
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

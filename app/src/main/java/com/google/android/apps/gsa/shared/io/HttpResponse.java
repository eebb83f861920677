/*
 * Holds the outcome of one HTTP request in one of three shapes: response data with a body, a
 * GsaIOException with no response, or an HttpException that still carries response data. Each
 * constructor fills only its own fields. The getters rethrow the stored exception instead of
 * returning null.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.common.base.Preconditions;

public class HttpResponse {
    private final DataSource body;
    private final HttpException exception;
    private final GsaIOException error;
    private final HttpResponseData responseData;

    public HttpResponse(HttpResponseData responseData, DataSource body) {
        this.error = null;
        this.responseData = Preconditions.checkNotNull(responseData);
        this.exception = null;
        this.body = Preconditions.checkNotNull(body);
    }

    public HttpResponse(GsaIOException error) {
        this.error = Preconditions.checkNotNull(error);
        this.responseData = null;
        this.exception = null;
        this.body = null;
    }

    public HttpResponse(HttpException exception) {
        Preconditions.checkNotNull(exception);
        this.error = null;
        this.responseData = exception.getResponseData();
        this.exception = exception;
        this.body = null;
    }

    /**
     * Throws only in the GsaIOException case; a response built from an HttpException still returns
     * that exception's response data.
     */
    public HttpResponseData getResponseData() throws GsaIOException {
        if (this.error != null) {
            throw sneakyThrow(this.error);
        }
        return Preconditions.checkNotNull(this.responseData);
    }

    /**
     * The stored GsaIOException is thrown first, then the HttpException; only the constructor
     * taking data and a body yields a body.
     */
    public DataSource getBody() throws HttpException, GsaIOException {
        if (this.error != null) {
            throw sneakyThrow(this.error);
        }
        if (this.exception != null) {
            throw sneakyThrow(this.exception);
        }
        return Preconditions.checkNotNull(this.body);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

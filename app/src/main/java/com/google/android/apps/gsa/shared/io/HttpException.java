/*
 * Signals an HTTP response that was not accepted and carries its response data; the response code
 * serves as the error code and as the exception message.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.exception.GsaBaseIOException;
import com.google.common.base.Preconditions;

public class HttpException extends GsaBaseIOException {
    private final HttpResponseData responseData;

    public HttpException(HttpResponseData responseData) {
        super(String.valueOf(responseData.getResponseCode()));
        this.responseData = Preconditions.checkNotNull(responseData);
    }

    @Override
    public int getErrorCode() {
        return this.responseData.getResponseCode();
    }

    @Override
    public final int getCategory() {
        return 212;
    }

    @Override
    public boolean isAuthError() {
        // Only a 401 response counts as an auth error.
        return getErrorCode() == 401;
    }

    public HttpResponseData getResponseData() {
        return this.responseData;
    }
}

package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.exception.GsaIOException;

/**
 * The search server's answer that it cannot serve the request now: the client may retry once the
 * given delay has passed (the server's RetryInfo).
 */
public class UiResponseCallback extends GsaIOException {
    /** This error's code: category 4 (the server's answer), retry later. */
    static final int ERROR_CODE = 262173;

    /** How long to wait before retrying, in milliseconds. */
    public final long retryDelayMillis;

    public UiResponseCallback(long retryDelayMillis) {
        super("Retry after " + retryDelayMillis + " ms", ERROR_CODE);
        this.retryDelayMillis = retryDelayMillis;
    }
}

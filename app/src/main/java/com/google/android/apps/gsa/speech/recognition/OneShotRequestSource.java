/*
 * Yields at most one request: the first next() builds it, and later calls, or any after close(),
 * return null.
 */
package com.google.android.apps.gsa.speech.recognition;

import com.google.common.base.Preconditions;
import com.google.speech.s3.proto.S3Request;

public abstract class OneShotRequestSource implements RequestSource {
    private boolean closed;

    public abstract S3Request buildRequest();

    @Override
    public final S3Request next() {
        if (this.closed) {
            return null;
        }
        // Set before building, so a failing buildRequest still leaves the source spent.
        this.closed = true;
        return Preconditions.checkNotNull(buildRequest());
    }

    @Override
    public void close() {
        this.closed = true;
    }
}

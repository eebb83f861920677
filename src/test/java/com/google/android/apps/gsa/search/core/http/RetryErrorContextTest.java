package com.google.android.apps.gsa.search.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import c.a.ak;
import c.a.bd;
import c.a.bg;
import c.a.Status;

import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.HttpRedirectException;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.common.base.Optional;
import com.google.protobuf.Duration;
import com.google.q.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A failed search stream's error, as the response handler resolves it: the first handler with an
 * answer wins, else the cause itself is turned into the query's error.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryErrorContextTest {
    private static GsaError resolve(Throwable cause, ak metadata) {
        RetryErrorContext context = new RetryErrorContext(Query.EMPTY, cause, metadata);
        for (ErrorHandler handler : context.handlers) {
            Optional error = handler.handle();
            if (error.isPresent()) {
                return (GsaError) error.get();
            }
        }
        return context.toGsaError(context.cause);
    }

    private static bg failure(bd code) {
        return new bg(new Status(code, null));
    }

    @Test
    public void retryInfoOfAFailedPreconditionGivesTheServersDelay() throws Exception {
        Duration delay = new Duration();
        delay.seconds_ = 2;
        delay.nanos_ = 500_000_000;
        c_2 retryInfo = new c_2();
        retryInfo.kbj = delay;
        ak metadata = new ak();
        // The trailer travels as bytes and is parsed back through the key's marshaller.
        metadata.put(RetryErrorContext.retryInfoKey, retryInfo);
        metadata.put(RetryErrorContext.statusKey, "302");
        metadata.put(RetryErrorContext.locationKey, "https://example.com/elsewhere");

        GsaError error = resolve(failure(bd.FAILED_PRECONDITION), metadata);
        assertTrue(error instanceof UiResponseCallback);
        assertEquals(2500L, ((UiResponseCallback) error).retryDelayMillis);

        // Retry info without a delay means retrying at once.
        ak noDelay = new ak();
        noDelay.put(RetryErrorContext.retryInfoKey, new c_2());
        assertEquals(0L, ((UiResponseCallback) resolve(failure(bd.FAILED_PRECONDITION), noDelay)).retryDelayMillis);
    }

    @Test
    public void aRedirectOrAnyOtherFailureFallsThroughInOrder() {
        ak metadata = new ak();
        metadata.put(RetryErrorContext.retryInfoKey, new c_2());
        metadata.put(RetryErrorContext.statusKey, "302");
        metadata.put(RetryErrorContext.locationKey, "https://example.com/elsewhere");

        // Retry info counts only for a failed precondition; another status goes on to the redirect.
        GsaError redirect = resolve(failure(bd.UNAVAILABLE), metadata);
        assertEquals(262170, redirect.getErrorCode());
        HttpRedirectException cause = (HttpRedirectException) ((GsaIOException) redirect).getCause();
        assertEquals("https://example.com/elsewhere", cause.getRedirectLocation());

        // A 302 without a location, or no gRPC status at all, becomes the cause's own error.
        ak noLocation = new ak();
        noLocation.put(RetryErrorContext.statusKey, "302");
        GsaError plain = resolve(failure(bd.UNAVAILABLE), noLocation);
        assertFalse(plain instanceof GsaIOException);
        assertEquals(1310722, plain.getErrorCode());
        assertEquals(1310721, resolve(new IllegalStateException("boom"), metadata).getErrorCode());
    }
}

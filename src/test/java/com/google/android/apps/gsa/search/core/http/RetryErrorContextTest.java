package com.google.android.apps.gsa.search.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.StatusException;

import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.HttpRedirectException;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.common.base.Optional;
import com.google.protobuf.Duration;
import com.google.rpc.RetryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A failed search stream's error, as the response handler resolves it: the first handler with an
 * answer wins, else the cause itself is turned into the query's error.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryErrorContextTest {
    private static GsaError resolve(Throwable cause, Metadata metadata) {
        RetryErrorContext context = new RetryErrorContext(Query.EMPTY, cause, metadata);
        for (ErrorHandler handler : context.handlers) {
            Optional error = handler.handle();
            if (error.isPresent()) {
                return (GsaError) error.get();
            }
        }
        return context.toGsaError(context.cause);
    }

    private static StatusException failure(Status.Code code) {
        return new StatusException(Status.fromCode(code));
    }

    @Test
    public void retryInfoOfAFailedPreconditionGivesTheServersDelay() throws Exception {
        Duration delay = new Duration();
        delay.seconds_ = 2;
        delay.nanos_ = 500_000_000;
        RetryInfo retryInfo = new RetryInfo();
        retryInfo.retryDelay_ = delay;
        Metadata metadata = new Metadata();
        // The trailer travels as bytes and is parsed back through the key's marshaller.
        metadata.put(RetryErrorContext.retryInfoKey, retryInfo);
        metadata.put(RetryErrorContext.statusKey, "302");
        metadata.put(RetryErrorContext.locationKey, "https://example.com/elsewhere");

        GsaError error = resolve(failure(Status.Code.FAILED_PRECONDITION), metadata);
        assertTrue(error instanceof UiResponseCallback);
        assertEquals(2500L, ((UiResponseCallback) error).retryDelayMillis);

        // Retry info without a delay means retrying at once.
        Metadata noDelay = new Metadata();
        noDelay.put(RetryErrorContext.retryInfoKey, new RetryInfo());
        assertEquals(0L, ((UiResponseCallback) resolve(failure(Status.Code.FAILED_PRECONDITION), noDelay)).retryDelayMillis);
    }

    @Test
    public void aRedirectOrAnyOtherFailureFallsThroughInOrder() {
        Metadata metadata = new Metadata();
        metadata.put(RetryErrorContext.retryInfoKey, new RetryInfo());
        metadata.put(RetryErrorContext.statusKey, "302");
        metadata.put(RetryErrorContext.locationKey, "https://example.com/elsewhere");

        // Retry info counts only for a failed precondition; another status goes on to the redirect.
        GsaError redirect = resolve(failure(Status.Code.UNAVAILABLE), metadata);
        assertEquals(262170, redirect.getErrorCode());
        HttpRedirectException cause = (HttpRedirectException) ((GsaIOException) redirect).getCause();
        assertEquals("https://example.com/elsewhere", cause.getRedirectLocation());

        // A 302 without a location, or no gRPC status at all, becomes the cause's own error.
        Metadata noLocation = new Metadata();
        noLocation.put(RetryErrorContext.statusKey, "302");
        GsaError plain = resolve(failure(Status.Code.UNAVAILABLE), noLocation);
        assertFalse(plain instanceof GsaIOException);
        assertEquals(1310722, plain.getErrorCode());
        assertEquals(1310721, resolve(new IllegalStateException("boom"), metadata).getErrorCode());
    }
}

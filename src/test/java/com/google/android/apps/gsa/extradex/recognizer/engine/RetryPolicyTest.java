/*
 * Exercises RetryPolicy's retry count, time window and error kinds, using params from
 * ExpirableCardBase and a clock the test controls. policy() builds a Clock proxy that answers
 * currentTimeMillis from the test's now field, so changing now moves time for every policy this
 * instance made. Tests count which shouldRetry calls return true, and map SpeechResponse objects
 * through toServiceResponse to check server errors.
 */
package com.google.android.apps.gsa.extradex.recognizer.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.gsa.shared.speech.exception.ServerError;
import com.google.android.apps.gsa.shared.speech.exception.ServiceResponse;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Suppliers;
import com.google.speech.service.proto.SpeechResponse;
import com.google.voice.client.proto.params.ExpirableCardBase;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recognizer's retry rules: count, time window, error kinds. */
@RunWith(RobolectricTestRunner.class)
public class RetryPolicyTest {
    /**
     * The test's clock reading, read each time currentTimeMillis is called; it starts at 1000.
     */
    private long now = 1000;

    private RetryPolicy policy(int maxRetries, int windowMs) {
        ExpirableCardBase params = new ExpirableCardBase();
        params.maxRetries = maxRetries;
        params.retryWindowMs = windowMs;
        Clock clock = (Clock) Proxy.newProxyInstance(Clock.class.getClassLoader(), new Class[] {Clock.class},
                (proxy, method, args) -> method.getName().equals("currentTimeMillis") ? (Object) now : null);
        return new RetryPolicy(Suppliers.ofInstance(params), clock);
    }

    @Test
    public void retriesOtherErrorsUpToTheCountWithinTheWindow() {
        RetryPolicy policy = policy(2, 10000);
        ServiceResponse other = new ServiceResponse(65538);
        assertTrue(policy.shouldRetry(other));
        assertTrue(policy.shouldRetry(other));
        // With a count of 2, the third retry is refused even though time has not moved.
        assertFalse(policy.shouldRetry(other));

        RetryPolicy late = policy(5, 10000);
        // now moves to 11001, 10001 ms past the 1000 at which late was made, beyond the 10000 ms
        // window, so even its first retry is refused.
        now = 11001;
        assertFalse(late.shouldRetry(other));
    }

    @Test
    public void aCountOfZeroAllowsNoRetry() {
        RetryPolicy policy = policy(0, 10000);
        assertFalse(policy.shouldRetry(new ServiceResponse(65538)));
        assertFalse(policy.shouldRetry(new ServiceResponse(65538)));
    }

    @Test
    public void serverErrorsAreNotRetriedAndOnlyStatusTwoIsOne() {
        RetryPolicy policy = policy(3, 10000);
        SpeechResponse failed = new SpeechResponse();
        // Status 2 makes toServiceResponse return a ServerError carrying the response's
        // errorDetail.
        failed.status = 2;
        failed.errorDetail = "overloaded";
        ServiceResponse error = policy.toServiceResponse(failed);
        assertEquals("overloaded", ((ServerError) error).errorDetail);
        assertFalse(policy.shouldRetry(error));

        // A default response, without status 2, maps to null.
        assertNull(policy.toServiceResponse(new SpeechResponse()));
        // Once this policy has handled a server error, an error kind a fresh policy would retry is
        // refused too, though none of its three retries were used.
        assertFalse(policy.shouldRetry(new ServiceResponse(65538)));
    }
}

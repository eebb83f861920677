package com.google.android.apps.gsa.shared.util.concurrent;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Reads the values of futures that are already settled, never blocking: whether one succeeded,
 * its value, or a default.
 */
public final class FutureValues {
    private FutureValues() {
    }

    /** Whether the future is done, not cancelled, did not fail and holds a value (a cleared field holds null). */
    public static boolean hasValue(Future<?> future) {
        if (future == null || !future.isDone() || future.isCancelled()) {
            return false;
        }
        try {
            return future.get() != null;
        } catch (ExecutionException | InterruptedException | CancellationException e) {
            return false;
        }
    }

    /** The value of a future that hasValue; throws IllegalStateException for any other. */
    public static <T> T getValue(Future<? extends T> future) {
        if (!hasValue(future)) {
            throw new IllegalStateException("Future has no value: " + future);
        }
        return FutureDescriber.getOrDefault(future, null);
    }

    public static <T> T getOrDefault(Future<? extends T> future, T defaultValue) {
        return FutureDescriber.getOrDefault(future, defaultValue);
    }
}

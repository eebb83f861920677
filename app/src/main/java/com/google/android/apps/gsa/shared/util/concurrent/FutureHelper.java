package com.google.android.apps.gsa.shared.util.concurrent;

import java.util.concurrent.Future;

public class FutureHelper {
    /** The value of a future that succeeded, else the default; never blocks. */
    public static <T> T valueOrDefault(Future<? extends T> future, T defaultValue) {
        return FutureDescriber.getOrDefault(future, defaultValue);
    }

    /**
     * Waits for the future and gives its value; a failure is rethrown unchecked with its cause, and
     * an interrupt is kept on the thread.
     */
    public static <T> T getResult(java.util.concurrent.Future<T> future) {
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while waiting for a future", e);
        } catch (java.util.concurrent.ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    public static boolean isDone(Future<?> future) {
        return future != null && future.isDone();
    }

    /** The value of a future that is done; a failure is rethrown unchecked with its cause. */
    public static <T> T getDone(Future<T> future) {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        return getResult(future);
    }

    public static <T> T getOrDefault(Future<? extends T> future, T defaultValue) {
        return FutureDescriber.getOrDefault(future, defaultValue);
    }
}

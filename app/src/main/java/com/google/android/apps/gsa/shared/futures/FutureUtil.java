package com.google.android.apps.gsa.shared.futures;

import com.google.android.libraries.velour.dynloader.exceptions.DynamicLoaderException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Waits for the future of a dynamically loaded feature.
 */
public final class FutureUtil {
    private FutureUtil() {
    }

    /**
     * Blocks until the future is done and returns its value. A failed load throws
     * DynamicLoaderException. When interruptible is false an interrupt does not end the wait; the
     * thread's interrupt flag is set again once the value is there. When it is true an interrupt
     * ends the wait with DynamicLoaderException.
     */
    public static Object awaitFuture(Future future, boolean interruptible) throws DynamicLoaderException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    if (interruptible) {
                        Thread.currentThread().interrupt();
                        throw new DynamicLoaderException("Interrupted while loading", e);
                    }
                    interrupted = true;
                } catch (ExecutionException e) {
                    throw new DynamicLoaderException("Loading failed", e.getCause());
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

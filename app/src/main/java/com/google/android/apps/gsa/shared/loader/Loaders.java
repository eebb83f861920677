package com.google.android.apps.gsa.shared.loader;

import com.google.android.libraries.velour.dynloader.errors.DiskFullException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Waits for what a loader loads.
 */
public final class Loaders {
    private Loaders() {
    }

    /**
     * Blocks until the load is done and returns its value. A load that failed for a full disk
     * throws DiskFullException; any other failure is rethrown unchecked. When interruptible is
     * false, an interrupt does not end the wait, and the thread's interrupt flag is set again
     * afterwards.
     */
    public static <T> T await(Future<T> load, boolean interruptible) throws DiskFullException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return load.get();
                } catch (InterruptedException e) {
                    if (interruptible) {
                        Thread.currentThread().interrupt();
                        throw new IllegalStateException("Interrupted while loading", e);
                    }
                    interrupted = true;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof DiskFullException) {
                        throw (DiskFullException) cause;
                    }
                    throw new IllegalStateException("Load failed", cause);
                } catch (CancellationException e) {
                    throw new IllegalStateException("Load cancelled", e);
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

package com.google.android.apps.gsa.shared.util.concurrent;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Reads, waits for and describes futures. */
public final class FutureDescriber {
    private static final String TAG = "FutureDescriber";

    private FutureDescriber() {
    }

    /** The value of a future that succeeded, else the default; never blocks. */
    public static <T> T getOrDefault(Future<? extends T> future, T defaultValue) {
        if (future == null || !future.isDone() || future.isCancelled()) {
            return defaultValue;
        }
        try {
            return Uninterruptibles.getUninterruptibly(future);
        } catch (ExecutionException | CancellationException e) {
            return defaultValue;
        }
    }

    public static <T> T getIfDone(Future<? extends T> future, T defaultValue) {
        return getOrDefault(future, defaultValue);
    }

    public static <T> T getDoneOrDefault(Future<? extends T> future, T defaultValue) {
        return getOrDefault(future, defaultValue);
    }

    public static <T> T getOrNull(Future<? extends T> future, T defaultValue) {
        return getOrDefault(future, defaultValue);
    }

    /** Waits for the future; its value, or the default where it failed or the wait was interrupted. */
    public static <T> T await(Future<? extends T> future, T defaultValue) {
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return defaultValue;
        } catch (ExecutionException | CancellationException e) {
            Logger2.logWarning(TAG, e, "Future failed");
            return defaultValue;
        }
    }

    /** Waits for the future; its value, or null where it failed. */
    public static <T> T resolve(Future<? extends T> future) {
        return await(future, null);
    }

    /** Waits at most the given time; the value, or null where the future failed or is not done. */
    public static <T> T waitFor(Future<? extends T> future, long timeout, TimeUnit unit) {
        try {
            return future.get(timeout, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException | CancellationException | TimeoutException e) {
            Logger2.logWarning(TAG, e, "Future not done in %d %s", timeout, unit);
            return null;
        }
    }

    public static boolean isPending(Future<?> future) {
        return future != null && !future.isDone();
    }

    /** True for a future that completed with an exception (not cancelled). */
    public static boolean isFailed(Future<?> future) {
        if (future == null || !future.isDone() || future.isCancelled()) {
            return false;
        }
        try {
            Uninterruptibles.getUninterruptibly(future);
            return false;
        } catch (ExecutionException e) {
            return true;
        }
    }

    /** "pending", "cancelled", "failed: <cause>" or "done: <value>". */
    public static String describe(Future<?> future) {
        if (future == null) {
            return "null";
        }
        if (!future.isDone()) {
            return "pending";
        }
        if (future.isCancelled()) {
            return "cancelled";
        }
        try {
            return "done: " + future.get();
        } catch (ExecutionException e) {
            return "failed: " + e.getCause();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "interrupted";
        }
    }

    /**
     * One future of the first of the given futures to complete: its value, or its failure. The
     * others run on; a session graph joins its end branches (cancelled, stopped, finished) so,
     * and ends on whichever comes first.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ListenableFuture describeAll(Iterable<? extends ListenableFuture> futures) {
        SettableFuture first = SettableFuture.create();
        for (ListenableFuture future : futures) {
            future.addListener(() -> first.setFuture(future), MoreExecutors.directExecutor());
        }
        return first;
    }

    public static boolean isDone(Future<?> future) {
        return future != null && future.isDone();
    }
}

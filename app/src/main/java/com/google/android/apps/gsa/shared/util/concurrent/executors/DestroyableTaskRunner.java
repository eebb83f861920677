/*
 * Wraps another TaskRunner and registers itself with a DestroyableRegistry on construction, so the
 * registry can later call destroy(). Each scheduling call reads the volatile mDestroyed flag once
 * and then either forwards to the delegate or takes the destroyed path described on the class.
 * destroy() only sets the flag, and nothing clears it. Work already handed to the delegate before
 * destroy() is not cancelled by this class.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.Futures;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiAsyncFunction;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiCallable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiFunction;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.UiCallable;
import com.google.android.apps.gsa.shared.util.concurrent.UiFunction;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.libraries.velour.DestroyableRegistry;
import com.google.android.libraries.velour.api.Destroyable;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;

/**
 * Forwards to the delegate until destroy(). After that, no new work reaches the delegate.
 * Future-returning calls return Futures.immediateCancelledFuture() instead, callbacks fail with a CancellationException, and
 * void UI calls are silently dropped.
 */
public class DestroyableTaskRunner implements TaskRunner, Destroyable {
    private final TaskRunner delegate;
    /**
     * Volatile, so a destroy() on one thread is seen by calls on any other thread. A call that
     * read false just before destroy() still forwards.
     */
    private volatile boolean mDestroyed;

    public DestroyableTaskRunner(TaskRunner taskRunner, DestroyableRegistry destroyableRegistry) {
        this.delegate = taskRunner;
        // Registration happens in the constructor, so each instance can be destroyed through the
        // registry passed in.
        destroyableRegistry.register(this);
    }

    @Override
    public ListenableFuture runNonUiTask(NonUiRunnable nonUiRunnable) {
        // Sets the pattern for each future-returning method: after destroy(), the caller gets an
        // already-cancelled future at once and the runnable never runs.
        return !this.mDestroyed ? this.delegate.runNonUiTask(nonUiRunnable) : Futures.immediateCancelledFuture();
    }

    @Override
    public <T> ListenableFuture<T> runNonUiTask(NonUiCallable<T> nonUiCallable) {
        return !this.mDestroyed ? this.delegate.runNonUiTask(nonUiCallable) : Futures.immediateCancelledFuture();
    }

    @Override
    public ListenableFuture runNonUiDelayed(NonUiRunnable nonUiRunnable, long delay) {
        return !this.mDestroyed ? this.delegate.runNonUiDelayed(nonUiRunnable, delay) : Futures.immediateCancelledFuture();
    }

    @Override
    public <T> ListenableFuture<T> runNonUiDelayed(NonUiCallable<T> nonUiCallable, long delay) {
        return !this.mDestroyed ? this.delegate.runNonUiDelayed(nonUiCallable, delay) : Futures.immediateCancelledFuture();
    }

    @Override
    public <T> void addNonUiCallback(ListenableFuture<T> listenableFuture, NamedFutureCallback<T> namedFutureCallback) {
        if (!this.mDestroyed) {
            this.delegate.addNonUiCallback(listenableFuture, namedFutureCallback);
        } else {
            // The callback is failed directly on the calling thread, not through the delegate.
            namedFutureCallback.onFailure(new CancellationException("TaskRunner was destroyed."));
        }
    }

    @Override
    public final void addNonUiListener(ListenableFuture listenableFuture, NonUiRunnable nonUiRunnable) {
        // Throws whether or not the runner is destroyed; callers must use addNonUiCallback.
        throw new UnsupportedOperationException("Use add addNonUiCallback instead.");
    }

    @Override
    public <T, T2> ListenableFuture<T2> transformFutureNonUi(ListenableFuture<T> listenableFuture, NonUiFunction<T, T2> nonUiFunction) {
        return !this.mDestroyed ? this.delegate.transformFutureNonUi(listenableFuture, nonUiFunction) : Futures.immediateCancelledFuture();
    }

    @Override
    public <T, T2> ListenableFuture<T2> transformFutureAsyncNonUi(ListenableFuture<T> listenableFuture, NonUiAsyncFunction<T, T2> nonUiAsyncFunction) {
        return !this.mDestroyed ? this.delegate.transformFutureAsyncNonUi(listenableFuture, nonUiAsyncFunction) : Futures.immediateCancelledFuture();
    }

    @Override
    public void runUiTask(UiRunnable uiRunnable) {
        // With no future to return, the destroyed path simply does not post the task, and the
        // caller gets no signal.
        if (!this.mDestroyed) {
            this.delegate.runUiTask(uiRunnable);
        }
    }

    @Override
    public ListenableFuture runUiTaskWithFuture(UiRunnable uiRunnable) {
        return !this.mDestroyed ? this.delegate.runUiTaskWithFuture(uiRunnable) : Futures.immediateCancelledFuture();
    }

    @Override
    public <T> ListenableFuture<T> runUiTask(UiCallable<T> uiCallable) {
        return !this.mDestroyed ? this.delegate.runUiTask(uiCallable) : Futures.immediateCancelledFuture();
    }

    @Override
    public void runUiDelayed(UiRunnable uiRunnable, long delay) {
        if (!this.mDestroyed) {
            this.delegate.runUiDelayed(uiRunnable, delay);
        }
    }

    @Override
    public ListenableFuture runUiDelayedWithFuture(UiRunnable uiRunnable, long delay) {
        return !this.mDestroyed ? this.delegate.runUiDelayedWithFuture(uiRunnable, delay) : Futures.immediateCancelledFuture();
    }

    @Override
    public <T> ListenableFuture<T> runUiDelayed(UiCallable<T> uiCallable, long delay) {
        return !this.mDestroyed ? this.delegate.runUiDelayed(uiCallable, delay) : Futures.immediateCancelledFuture();
    }

    @Override
    public void runUiTaskOnIdle(UiRunnable uiRunnable) {
        if (!this.mDestroyed) {
            this.delegate.runUiTaskOnIdle(uiRunnable);
        }
    }

    @Override
    public void cancelUiTask(UiRunnable uiRunnable) {
        // Forwarded even after destroy(), so a task posted earlier can still be removed from the
        // delegate.
        this.delegate.cancelUiTask(uiRunnable);
    }

    @Override
    public <T> void addUiCallback(ListenableFuture<T> listenableFuture, NamedUiFutureCallback<T> namedUiFutureCallback) {
        if (!this.mDestroyed) {
            this.delegate.addUiCallback(listenableFuture, namedUiFutureCallback);
        } else {
            // Fails synchronously on whichever thread called addUiCallback, as addNonUiCallback
            // does.
            namedUiFutureCallback.onFailure(new CancellationException("TaskRunner was destroyed."));
        }
    }

    @Override
    public final void addUiListener(ListenableFuture listenableFuture, UiRunnable uiRunnable) {
        throw new UnsupportedOperationException("Use add addUiCallback instead.");
    }

    @Override
    public <T, T2> ListenableFuture<T2> transformFutureUi(ListenableFuture<T> listenableFuture, UiFunction<T, T2> uiFunction) {
        return !this.mDestroyed ? this.delegate.transformFutureUi(listenableFuture, uiFunction) : Futures.immediateCancelledFuture();
    }

    @Override
    public boolean isMainThread() {
        // Needs no check, because it only queries the delegate and posts nothing.
        return this.delegate.isMainThread();
    }

    @Override
    public final void destroy() {
        // One-way: no method clears the flag.
        this.mDestroyed = true;
    }
}

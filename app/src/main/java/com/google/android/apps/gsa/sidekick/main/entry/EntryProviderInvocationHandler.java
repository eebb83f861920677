/*
 * Proxy handler that forwards each interface call to an EntryController once its future resolves.
 * If the future is already done, the call is made directly. On the main thread the call is queued
 * on a non-UI task runner and null is returned at once. On a background thread the caller blocks
 * until the provider is ready. When awaitEntryProvider yields null, the call returns null or does
 * nothing.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.concurrent.ThreadUtil;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class EntryProviderInvocationHandler implements InvocationHandler {

    final ListenableFuture providerFuture;
    private final TaskRunnerNonUi taskRunner;

    EntryProviderInvocationHandler(FutureSource entryProviderFutureSource, TaskRunnerNonUi taskRunner) {
        // The future is fetched once, at construction, and every proxied call shares it.
        providerFuture = entryProviderFutureSource.getFuture();
        this.taskRunner = taskRunner;
    }

    @Override
    public final Object invoke(Object o, final Method method, final Object[] args) throws Throwable {
        // A failed load was already logged: the call is dropped, as in the branches below.
        if (providerFuture.isDone()) {
            // If the future is already done, we can immediately relay the
            // method to
            // whatever result was returned.
            EntryController provider = EntryProviderUtils.awaitEntryProvider(providerFuture);
            // Here, and on the background-thread path, exceptions from method.invoke propagate to
            // the proxy caller, while the main-thread path only logs them.
            return provider == null ? null : method.invoke(provider, args);
        }

        if (ThreadUtil.isMainThread()) {
            // The main thread must not wait on the future, so the call is deferred; its return
            // value is thrown away, and the caller gets null from the end of invoke.
            NamedRunnable runnable = new NamedRunnable("EntryProviderAsync", 1, 8)
            {
                @Override
                public void run() {
                    EntryController provider = EntryProviderUtils.awaitEntryProvider(providerFuture);
                    if (provider == null) {
                        return;
                    }
                    try {
                        method.invoke(provider, args);
                    } catch (Exception e) {
                        String name = String.valueOf(method.getName());
                        Logger2.logError("EntryModule", e,
                                name.length() != 0 ? "Error invoking EntryProviderAsync method ".concat(name)
                                        : new String("Error invoking EntryProviderAsync method "), new Object[0]);
                    }
                }
            };
            taskRunner.runNonUiTask(runnable);
        } else {
            // If we're already on a background thread, go ahead and block on
            // the future's completion, then immediately execute the method.
            DebugLevels.beginBlocking();
            EntryController provider;
            try {
                provider = EntryProviderUtils.awaitEntryProvider(providerFuture);
            } finally {
                DebugLevels.endBlocking();
            }
            return provider == null ? null : method.invoke(provider, args);
        }
        // Only the main-thread branch gets here, after the call has been queued.
        return null;
    }
}

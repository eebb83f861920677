/*
 * Dagger factory that asks TimerThreadFactory.createTaskRunner for a TaskExecutor. It passes a
 * Clock, a provider of the timer executor, a boolean flag and a DumpableRegistry.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.libraries.clock.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedTaskRunnerFactory implements Factory {
    /**
     * Despite its name, this provides the timer executor, and it is handed on unresolved.
     */
    private final Provider<ListeningScheduledExecutorService> threadFactoryProvider;
    private final Provider<Boolean> isEnabledProvider;
    private final Provider<DumpableRegistry> registryProvider;
    /**
     * Supplies the Clock.
     */
    private final Provider<Clock> context;
    private final TimerThreadFactory threadFactory;

    public SharedTaskRunnerFactory(TimerThreadFactory timerThreadFactory, Provider<Clock> audioEventBusProvider, Provider<ListeningScheduledExecutorService> timerExecutorProvider, Provider<Boolean> enabledProvider, Provider<DumpableRegistry> dumpableRegistryProvider) {
        this.threadFactory = timerThreadFactory;
        this.context = audioEventBusProvider;
        this.threadFactoryProvider = timerExecutorProvider;
        this.isEnabledProvider = enabledProvider;
        this.registryProvider = dumpableRegistryProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The executor provider is passed through rather than called here, so createTaskRunner
        // resolves it only when the flag is true. If createTaskRunner returned null, checkNotNull
        // would throw a NullPointerException with this message.
        return Preconditions.checkNotNull(this.threadFactory.createTaskRunner(this.context.get(), this.threadFactoryProvider, this.isEnabledProvider.get().booleanValue(), this.registryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}

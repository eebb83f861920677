/*
 * Dagger factory that creates a timer executor through TimerThreadFactory.createTimerThread.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.libraries.clock.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimerThreadProviderFactory implements Factory {
    private final Provider<DumpableRegistry> registryProvider;
    private final Provider<Clock> context;

    public TimerThreadProviderFactory(Provider<DumpableRegistry> dumpableRegistryProvider, Provider<Clock> audioEventBusProvider) {
        this.registryProvider = dumpableRegistryProvider;
        this.context = audioEventBusProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Each get() builds and registers a new executor. createTimerThread returns a freshly
        // created object, so this null check always passes.
        return Preconditions.checkNotNull(TimerThreadFactory.createTimerThread(this.registryProvider.get(), this.context.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}

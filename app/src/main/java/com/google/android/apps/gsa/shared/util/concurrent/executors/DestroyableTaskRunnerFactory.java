/*
 * Dagger factory that builds a DestroyableTaskRunner from a provided TaskRunner and
 * DestroyableRegistry.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.velour.DestroyableRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DestroyableTaskRunnerFactory implements Factory {
    private final Provider<TaskRunner> runnerProvider;
    private final Provider<DestroyableRegistry> lifecycleProvider;

    public DestroyableTaskRunnerFactory(Provider<TaskRunner> taskRunnerProvider, Provider<DestroyableRegistry> destroyableRegistryProvider) {
        this.runnerProvider = taskRunnerProvider;
        this.lifecycleProvider = destroyableRegistryProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Each get() makes a new wrapper that registers itself with the registry. Two calls
        // therefore give two separately destroyable runners, each around whatever TaskRunner the
        // provider returns at that call.
        return new DestroyableTaskRunner(this.runnerProvider.get(), this.lifecycleProvider.get());
    }

    /**
     * Static entry point used in place of the constructor; it takes the same two providers.
     */
    public static Factory create(Provider<TaskRunner> taskRunnerProvider, Provider<DestroyableRegistry> destroyableRegistryProvider) {
        return new DestroyableTaskRunnerFactory(taskRunnerProvider, destroyableRegistryProvider);
    }
}

/*
 * Dagger factory that exposes the provided TaskExecutor under the TaskRunner type.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaskRunnerFactory implements Factory {
    private final Provider<TaskExecutor> taskRunnerProvider;

    public TaskRunnerFactory(Provider<TaskExecutor> provider) {
        this.taskRunnerProvider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The cast converts nothing: the provider's own object is returned. A null from the
        // provider throws a NullPointerException with this message.
        return (TaskRunner) Preconditions.checkNotNull(this.taskRunnerProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Dagger factory that exposes the provided TaskExecutor under the TaskRunnerNonUi type.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaskRunnerNonUiFactory implements Factory {
    private final Provider<TaskExecutor> taskRunnerProvider;

    public TaskRunnerNonUiFactory(Provider<TaskExecutor> provider) {
        this.taskRunnerProvider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Returns the same object the provider gave, after a null check; a null throws a
        // NullPointerException with this message.
        return (TaskRunnerNonUi) Preconditions.checkNotNull(this.taskRunnerProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

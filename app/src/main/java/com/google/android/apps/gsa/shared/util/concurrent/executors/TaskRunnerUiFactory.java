/*
 * Dagger factory that exposes the provided TaskExecutor under the TaskRunnerUi type.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaskRunnerUiFactory implements Factory {
    private final Provider<TaskExecutor> taskRunnerProvider;

    public TaskRunnerUiFactory(Provider<TaskExecutor> provider) {
        this.taskRunnerProvider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Only the static type changes; a null from the provider makes checkNotNull throw with
        // this message.
        return (TaskRunnerUi) Preconditions.checkNotNull(this.taskRunnerProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

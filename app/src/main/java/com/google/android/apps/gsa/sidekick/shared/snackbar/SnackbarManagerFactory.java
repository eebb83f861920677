/*
 * Supplies SnackbarManager instances for dependency injection, pairing a context with the UI task
 * runner that the manager uses to schedule and cancel its auto-dismiss task.
 */
package com.google.android.apps.gsa.sidekick.shared.snackbar;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SnackbarManager on every get(). Both providers are queried on each call.
 */
public final class SnackbarManagerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider taskRunnerProvider;

    @Override
    public final Object get() {
        // The raw providers carry no type, so a value of the wrong type fails here with a
        // ClassCastException.
        return new SnackbarManager((Context) contextProvider.get(), (TaskRunnerUi) taskRunnerProvider.get());
    }

    public SnackbarManagerFactory(Provider contextProvider, Provider taskRunnerProvider) {
        this.contextProvider = contextProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}

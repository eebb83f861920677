package com.google.android.apps.gsa.sidekick.shared.snackbar;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

/**
 * Builds a new SnackbarManager on every get(). Both providers are queried on each call.
 */
public final class SnackbarManagerFactory implements a.a.d_2 {
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 taskRunnerProvider;

    @Override
    public final Object get() {
        return new SnackbarManager((Context) contextProvider.get(), (TaskRunnerUi) taskRunnerProvider.get());
    }

    public SnackbarManagerFactory(d.a.a_2 contextProvider, d.a.a_2 taskRunnerProvider) {
        this.contextProvider = contextProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}

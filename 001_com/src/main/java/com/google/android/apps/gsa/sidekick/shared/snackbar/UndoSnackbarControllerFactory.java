package com.google.android.apps.gsa.sidekick.shared.snackbar;

import android.content.Context;

/**
 * Builds a new SnackbarManager2 on every get(), querying both providers each time.
 */
public final class UndoSnackbarControllerFactory implements a.a.d_2 {
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 snackbarManagerProvider;

    @Override
    public final Object get() {
        return new SnackbarManager2((Context) contextProvider.get(), (SnackbarManager) snackbarManagerProvider.get());
    }

    public UndoSnackbarControllerFactory(d.a.a_2 contextProvider, d.a.a_2 snackbarManagerProvider) {
        this.contextProvider = contextProvider;
        this.snackbarManagerProvider = snackbarManagerProvider;
    }
}

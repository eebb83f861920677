/*
 * Supplies SnackbarManager2 instances for dependency injection from a context and a
 * SnackbarManager, the popup manager that closes any showing snackbar before showing a new one.
 */
package com.google.android.apps.gsa.sidekick.shared.snackbar;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SnackbarManager2 on every get(), querying both providers each time.
 */
public final class UndoSnackbarControllerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider snackbarManagerProvider;

    @Override
    public final Object get() {
        // The raw providers carry no type, so a provider yielding another type fails here with a
        // ClassCastException.
        return new SnackbarManager2((Context) contextProvider.get(), (SnackbarManager) snackbarManagerProvider.get());
    }

    public UndoSnackbarControllerFactory(Provider contextProvider, Provider snackbarManagerProvider) {
        this.contextProvider = contextProvider;
        this.snackbarManagerProvider = snackbarManagerProvider;
    }
}

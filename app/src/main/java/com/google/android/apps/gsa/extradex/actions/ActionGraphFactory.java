package com.google.android.apps.gsa.extradex.actions;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the actions plug-in's action graph on the task runner and the search state holder (see
 * ActionsComponent).
 */
public final class ActionGraphFactory implements Factory {
    private final Provider taskRunnerProvider;
    private final Provider searchStateProvider;

    public ActionGraphFactory(Provider taskRunnerProvider, Provider searchStateProvider) {
        this.taskRunnerProvider = taskRunnerProvider;
        this.searchStateProvider = searchStateProvider;
    }

    /** The plug-in's action graph is not part of this app; asking for it fails, naming it. */
    @Override
    public final Object get() {
        throw new IllegalStateException("No action graph is bound in this app");
    }
}

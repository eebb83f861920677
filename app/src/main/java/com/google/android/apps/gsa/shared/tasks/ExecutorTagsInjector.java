package com.google.android.apps.gsa.shared.tasks;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * The members injector that the app graph builds over the extra-dex registry and the shared task
 * runner. Its target has no injected fields, so injecting only checks the target.
 */
public final class ExecutorTagsInjector implements MembersInjector {
    private final Provider registryProvider;
    private final Provider taskRunnerProvider;

    public ExecutorTagsInjector(Provider registryProvider, Provider taskRunnerProvider) {
        this.registryProvider = registryProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }

    @Override
    public final void injectMembers(Object instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
    }
}

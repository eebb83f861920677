package com.google.android.apps.gsa.shared.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the UI layout binding: the UI task runner that layout work runs on.
 */
public final class UiLayoutProvider implements Factory {
    private final Provider uiTaskRunnerProvider;
    private final Provider clockProvider;

    public UiLayoutProvider(Provider uiTaskRunnerProvider, Provider clockProvider) {
        this.uiTaskRunnerProvider = uiTaskRunnerProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        // UI layout work runs on the UI task runner, which is what this binding hands out.
        return Preconditions.checkNotNull(uiTaskRunnerProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

package com.google.android.apps.gsa.shared.util.starter;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds the preferences that a plug-in's intent starter keeps its state in. */
public final class SchedulerModule {
    private SchedulerModule() {}

    public static Factory create(Provider contextProvider) {
        return com.google.android.apps.gsa.shared.util.intent.PreferencesModule.providePreferences(contextProvider);
    }
}

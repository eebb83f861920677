package com.google.android.apps.gsa.shared.util.intentstarter;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds the application that a plug-in's intent starter starts intents from. */
public final class ExecutorModule {
    private ExecutorModule() {}

    public static Factory create(Provider contextProvider) {
        return com.google.android.apps.gsa.shared.util.intent.ApplicationModule.provideApplication(contextProvider);
    }
}

/*
 * Forwards to the intent package's provideIntentStarter, whose factory builds a new starter on
 * each get.
 */
package com.google.android.apps.gsa.shared.util.intentstarter;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Binds the starter that a plug-in starts intents through. */
public final class IntentStarterModule {
    /**
     * Only static use is possible.
     */
    private IntentStarterModule() {}

    public static Factory create(Provider contextProvider, Provider applicationProvider, Provider preferencesProvider) {
        // The providers are passed in the order context, application, preferences.
        return com.google.android.apps.gsa.shared.util.intent.IntentStarterModule.provideIntentStarter(contextProvider, applicationProvider, preferencesProvider);
    }
}

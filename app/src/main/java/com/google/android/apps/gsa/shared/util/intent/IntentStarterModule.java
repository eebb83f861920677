/*
 * Makes a Dagger factory for the plug-in intent starter. Each get asks the context, application
 * and preferences providers for fresh values and builds a new velour IntentStarter from them.
 */
package com.google.android.apps.gsa.shared.util.intent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.libraries.velour.api.IntentStarter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds the starter that plugins start intents through.
 */
public class IntentStarterModule {
    /** An intent starter over the application. */
    public static Factory provideIntentStarter(final Provider contextProvider, final Provider applicationProvider,
            final Provider preferencesProvider) {
        // Nothing is cached: every get builds a new starter. The three providers must yield a
        // Context, an Application and SharedPreferences in that order, or the casts throw
        // ClassCastException.
        return () -> Preconditions.checkNotNull(new IntentStarter((Context) contextProvider.get(),
                (Application) applicationProvider.get(), (SharedPreferences) preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}

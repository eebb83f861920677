/*
 * Gives Dagger a factory for the app's private preferences file, named after the package.
 */
package com.google.android.apps.gsa.shared.util.intent;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds the app's default preferences file.
 */
public class PreferencesModule {
    /** The app's default preferences file. */
    public static Factory providePreferences(final Provider contextProvider) {
        return () -> {
            // The context is read on every get, so the provider's current value is used.
            Context context = (Context) contextProvider.get();
            // With package a.b the file is a.b_preferences, the same name PreferenceManager uses
            // for its default preferences.
            return Preconditions.checkNotNull(context.getSharedPreferences(
                    context.getPackageName() + "_preferences", Context.MODE_PRIVATE), "Cannot return null from a non-@Nullable @Provides method");
        };
    }
}

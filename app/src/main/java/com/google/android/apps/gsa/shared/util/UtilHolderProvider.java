/*
 * Dagger factory that opens the app's private preferences file, named after its package.
 */
package com.google.android.apps.gsa.shared.util;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the app's default preferences file, which the PreferenceStore is built over.
 */
public final class UtilHolderProvider implements Factory {
    private final Provider contextProvider;

    public UtilHolderProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        // The package name plus _preferences, e.g. a.b_preferences for package a.b, is the name
        // that PreferenceManager's default preferences use, so both read the same file.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        return Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    }
}

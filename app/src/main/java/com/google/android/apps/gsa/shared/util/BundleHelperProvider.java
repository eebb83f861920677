package com.google.android.apps.gsa.shared.util;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the user's preferences (UserPreferences2), read from the app's default preferences file.
 */
public final class BundleHelperProvider implements Factory {
    private final Provider contextProvider;

    public BundleHelperProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The user's preferences live in the app's default preferences file.
        Context context = (Context) contextProvider.get();
        UserPreferences2 preferences = new UserPreferences2(
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
        return Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    }
}

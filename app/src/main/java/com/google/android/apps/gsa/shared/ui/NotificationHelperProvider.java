/*
 * Hands out a NotificationHelper built over whatever the layout provider returns; each get call
 * builds a new helper, so nothing is kept between calls.
 */
package com.google.android.apps.gsa.shared.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the NotificationHelper, built over the UI layout binding.
 */
public final class NotificationHelperProvider implements Factory {
    private final Provider uiLayoutProvider;

    public NotificationHelperProvider(Provider uiLayoutProvider) {
        this.uiLayoutProvider = uiLayoutProvider;
    }

    @Override
    public final Object get() {
        // A constructor never yields null, so this check cannot fail.
        return Preconditions.checkNotNull(new NotificationHelper(uiLayoutProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}

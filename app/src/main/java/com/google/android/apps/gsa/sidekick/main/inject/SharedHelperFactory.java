package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.sidekick.shared.ViewRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the provided ExecutedUserActionStore as ViewRecorder. A null from the provider throws
 * NullPointerException rather than being injected.
 */
public final class SharedHelperFactory implements Factory {
    private final Provider helperProvider;

    @Override
    public final Object get() {
        ExecutedUserActionStore viewRecorder = (ExecutedUserActionStore) helperProvider.get();
        return (ViewRecorder) Preconditions.checkNotNull(viewRecorder,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public SharedHelperFactory(Provider helperProvider) {
        this.helperProvider = helperProvider;
    }
}

/*
 * Adapts the object from its provider to SearchboxStateListener without building anything; each
 * get() returns whatever that provider yields.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.state.SearchboxStateListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StateFactory implements Factory {
    private final Provider provider;

    @Override
    public final Object get() {
        // Exposes the StateHolder as a SearchboxStateListener. Any other type throws
        // ClassCastException; a null throws NullPointerException.
        NotificationStateListener stateHolder = (NotificationStateListener) this.provider.get();
        // checkNotNull runs before the outer cast, so a null fails here with this message instead
        // of reaching callers.
        return (SearchboxStateListener) Preconditions.checkNotNull(stateHolder,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public StateFactory(Provider provider) {
        this.provider = provider;
    }
}

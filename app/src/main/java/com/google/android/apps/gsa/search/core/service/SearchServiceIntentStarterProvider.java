/*
 * Dagger factory that hands out the SearchServiceIntentStarter as an IntentDispatcher; a null from
 * the wrapped provider throws NullPointerException with the given message instead of being
 * returned.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchServiceIntentStarterProvider implements Factory {
    private final Provider intentStarterProvider;

    @Override
    public final Object get() {
        return (IntentDispatcher) Preconditions.checkNotNull(
                (SearchServiceIntentStarter) this.intentStarterProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public SearchServiceIntentStarterProvider(Provider intentStarter) {
        this.intentStarterProvider = intentStarter;
    }
}

package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.shared.util.starter.IntentDispatcher;

/**
 * Each get() asks intentStarterProvider again. The result is typed as IntentDispatcher, so callers
 * see only that interface.
 */
public final class SearchServiceIntentStarterProvider implements a.a.d_2 {
    private final d.a.a_2 intentStarterProvider;

    @Override
    public final Object get() {
        return (IntentDispatcher) a.a.k_2.b(
                (SearchServiceIntentStarter) this.intentStarterProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public SearchServiceIntentStarterProvider(d.a.a_2 intentStarter) {
        this.intentStarterProvider = intentStarter;
    }
}

package com.google.android.apps.gsa.velour.dynamichosts.api;

import com.google.android.apps.gsa.shared.search.Query;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Binds the query that a dynamic host runs for: the one its module carries. */
public final class CurrentQueryFactory {
    private CurrentQueryFactory() {}

    public static Factory create(final DynamicHostModule module) {
        return () -> Preconditions.checkNotNull(module.currentQuery,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

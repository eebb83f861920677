package com.google.android.apps.gsa.velour.dynamichosts.api;

import dagger.internal.Factory;

/** Binds the query that a dynamic host runs for, as CurrentQueryFactory does. */
public final class CurrentQueryModule {
    private CurrentQueryModule() {}

    public static Factory create(DynamicHostModule module) {
        return CurrentQueryFactory.create(module);
    }
}

package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import a.a.k_2;

public final class SharedStateFactory implements a.a.d_2 {
    private final SharedState sharedState;
    private final d.a.a_2 selfProvider;
    private final d.a.a_2 monitorSetProvider;

    @Override
    public final Object get() {
        SharedState sharedState = this.sharedState;
        d.a.a_2 selfProvider = this.selfProvider;
        d.a.a_2 monitorSetProvider = this.monitorSetProvider;
        return (a.b.b.c_2) k_2.b(sharedState.cache.c(selfProvider, monitorSetProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    public SharedStateFactory(SharedState sharedState, d.a.a_2 selfProvider, d.a.a_2 monitorSetProvider) {
        this.sharedState = sharedState;
        this.selfProvider = selfProvider;
        this.monitorSetProvider = monitorSetProvider;
    }
}

package com.google.android.apps.gsa.search.core.google;

public final class RlzGraphFactory implements a.a.d_2 {
    private final RlzGraphModule module;
    private final d.a.a_2 dependencyA;
    private final d.a.a_2 dependencyB;

    public RlzGraphFactory(RlzGraphModule rlzGraphModule, d.a.a_2 provider, d.a.a_2 provider2) {
        this.module = rlzGraphModule;
        this.dependencyA = provider;
        this.dependencyB = provider2;
    }

    @Override
    public final Object get() {
        // All factories built on the same module go through its single graphCache. As the check's
        // message says, the result must not be null.
        RlzGraphModule rlzGraphModule = this.module;
        a.b.b.a.a_2 graphCache = rlzGraphModule.graphCache;
        d.a.a_2 provider = this.dependencyA;
        d.a.a_2 provider2 = this.dependencyB;
        return (a.b.b.c_2) a.a.k_2.b(graphCache.c(provider, provider2), "Cannot return null from a non-@Nullable @Provides method");
    }
}

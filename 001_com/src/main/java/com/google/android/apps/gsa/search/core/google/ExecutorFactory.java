package com.google.android.apps.gsa.search.core.google;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements a.a.d_2 {
    private final d.a.a_2 executorProvider;

    public ExecutorFactory(d.a.a_2 provider) {
        this.executorProvider = provider;
    }

    @Override
    public final Object get() {
        // Passes the provided executor through. As the check's message says, a null executor is
        // rejected.
        return (Executor) a.a.k_2.b((Executor) this.executorProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

package com.google.android.apps.gsa.extradex.webview;

import java.util.concurrent.Executor;

/**
 * Wraps another provider and returns its value, cast to Executor, on each get.
 */
public final class ExecutorProvider implements a.a.d_2 {

    private final d.a.a_2 executorProvider;

    public ExecutorProvider(d.a.a_2 executorProvider) {
        this.executorProvider = executorProvider;
    }

    @Override
    public Object get() {
        // A value that is not an Executor fails here with a ClassCastException.
        return (Executor) a.a.k_2.b((Executor) executorProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

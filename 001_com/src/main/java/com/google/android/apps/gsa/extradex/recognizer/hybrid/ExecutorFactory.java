package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import a.a.k_2;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements a.a.d_2 {
    private final d.a.a_2 executorSource;

    @Override
    public final Object get() {
        return (Executor) k_2.b((Executor) executorSource.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ExecutorFactory(d.a.a_2 executorSource) {
        this.executorSource = executorSource;
    }
}

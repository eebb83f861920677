/*
 * Supplies an Executor for injection: every get asks the wrapped provider for a value, casts it to
 * Executor and throws a NullPointerException carrying the message if that value is null.
 */
package com.google.android.apps.gsa.extradex.webview;

import java.util.concurrent.Executor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExecutorProvider implements Factory {

    private final Provider executorProvider;

    public ExecutorProvider(Provider executorProvider) {
        this.executorProvider = executorProvider;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull((Executor) executorProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

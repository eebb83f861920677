/*
 * Supplies the settable future owned by a ResultHolder, so every get on one provider returns that
 * same future; a null field would throw NullPointerException with the shown message.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.SettableFuture;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultFutureProvider implements Factory {
    private final ResultHolder resultHolder;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(this.resultHolder.resultFuture, "Cannot return null from a non-@Nullable @Provides method");
    }

    public ResultFutureProvider(ResultHolder resultHolder) {
        this.resultHolder = resultHolder;
    }

    public static Factory create(ResultHolder resultHolder) {
        return new ResultFutureProvider(resultHolder);
    }
}

package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.bc;

public final class ResultFutureProvider implements a.a.d_2 {
    private final ResultHolder resultHolder;

    @Override
    public final Object get() {
        // Always returns the holder's single resultFuture, never a new one; the message states it
        // may not be null.
        return (bc) a.a.k_2.b(this.resultHolder.resultFuture, "Cannot return null from a non-@Nullable @Provides method");
    }

    public ResultFutureProvider(ResultHolder resultHolder) {
        this.resultHolder = resultHolder;
    }

    public static a.a.d_2 create(ResultHolder resultHolder) {
        return new ResultFutureProvider(resultHolder);
    }
}

package com.google.android.apps.gsa.shared.async;

import com.google.common.util.concurrent.AbstractFuture;

/** A future that the work it was handed to completes with a result or a failure. */
public class ResultFuture<V> extends AbstractFuture<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}

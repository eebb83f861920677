// Stand-in for Guava's com.google.common.util.concurrent.SettableFuture: a future completed by whoever holds it.
package com.google.common.util.concurrent;

public final class SettableFuture<V> extends AbstractFuture<V> {
    private SettableFuture() {}

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<V>();
    }

    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    public boolean setFuture(ListenableFuture<? extends V> future) {
        return super.setFuture(future);
    }
}

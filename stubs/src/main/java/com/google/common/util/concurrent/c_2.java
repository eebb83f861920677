// Stand-in for Guava's AbstractFuture (obfuscated name com.google.common.util.concurrent.c_2), under the member names its subclasses call.
package com.google.common.util.concurrent;

public abstract class c_2<V> extends AbstractFuture<V> {
    protected c_2() {}

    /** set */
    protected boolean aK(V value) {
        return set(value);
    }

    /** setException */
    public boolean f(Throwable throwable) {
        return setException(throwable);
    }
}

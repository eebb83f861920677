// Stand-in for Guava's com.google.common.base.Throwables.
package com.google.common.base;

public final class Throwables {
    private Throwables() {}

    public static <X extends Throwable> void propagateIfInstanceOf(Throwable throwable, Class<X> declaredType) throws X {
        if (throwable != null && declaredType.isInstance(throwable)) throw declaredType.cast(throwable);
    }

    public static void throwIfUnchecked(Throwable throwable) {
        Preconditions.checkNotNull(throwable);
        if (throwable instanceof RuntimeException) throw (RuntimeException) throwable;
        if (throwable instanceof Error) throw (Error) throwable;
    }

    /** Rethrows an unchecked throwable as it is, and wraps a checked one in a RuntimeException. */
    public static RuntimeException propagate(Throwable throwable) {
        throwIfUnchecked(throwable);
        throw new RuntimeException(throwable);
    }
}

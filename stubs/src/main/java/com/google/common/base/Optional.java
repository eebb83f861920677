// Stand-in for Guava's com.google.common.base.Optional: an immutable reference that may be absent.
package com.google.common.base;

import java.io.Serializable;

/**
 * Declares fewer members than Guava's Optional: it has no transform, asSet, or(Supplier),
 * or(Optional), or conversions to and from java.util.Optional.
 */
public abstract class Optional<T> implements Serializable {
    Optional() {}

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> absent() {
        return (Optional<T>) Absent.INSTANCE;
    }

    public static <T> Optional<T> of(T reference) {
        return new Present<T>(Preconditions.checkNotNull(reference));
    }

    public static <T> Optional<T> fromNullable(T nullableReference) {
        return nullableReference == null ? Optional.<T>absent() : new Present<T>(nullableReference);
    }

    public abstract boolean isPresent();

    public abstract T get();

    public abstract T or(T defaultValue);

    public abstract T orNull();

    private static final class Present<T> extends Optional<T> {
        private final T reference;

        Present(T reference) {
            this.reference = reference;
        }

        @Override public boolean isPresent() { return true; }
        @Override public T get() { return reference; }
        @Override public T or(T defaultValue) {
            Preconditions.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
            return reference;
        }
        @Override public T orNull() { return reference; }
        @Override public boolean equals(Object other) {
            return other instanceof Present && reference.equals(((Present<?>) other).reference);
        }
        @Override public int hashCode() { return 0x598df91c + reference.hashCode(); }
        @Override public String toString() { return "Optional.of(" + reference + ")"; }
    }
}

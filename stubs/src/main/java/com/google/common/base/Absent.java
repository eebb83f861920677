// Stand-in for Guava's com.google.common.base.Absent: the Optional that holds nothing.
package com.google.common.base;

/**
 * Declares only the members that Optional declares here; Guava's Absent also has transform, asSet
 * and the other or overloads.
 */
final class Absent extends Optional<Object> {
    static final Absent INSTANCE = new Absent();

    private Absent() {}

    @Override public boolean isPresent() { return false; }
    @Override public Object get() { throw new IllegalStateException("Optional.get() cannot be called on an absent value"); }
    @Override public Object or(Object defaultValue) {
        return Preconditions.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
    }
    @Override public Object orNull() { return null; }
    @Override public String toString() { return "Optional.absent()"; }
    private Object readResolve() { return INSTANCE; }
}

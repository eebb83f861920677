// Stand-in for Guava's Predicates, the member its one caller uses.
package com.google.common.base;

public final class Predicates {
    private Predicates() {}

    /** A predicate true where every one of components is true. */
    @SafeVarargs
    public static <T> Predicate<T> and(final Predicate<? super T>... components) {
        final Predicate<? super T>[] all = components.clone();
        return new Predicate<T>() {
            @Override
            public boolean apply(T input) {
                for (Predicate<? super T> component : all) {
                    if (!component.apply(input)) return false;
                }
                return true;
            }
        };
    }
}

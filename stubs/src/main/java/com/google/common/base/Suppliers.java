// Stand-in for Guava's com.google.common.base.Suppliers.
package com.google.common.base;

public final class Suppliers {
    private Suppliers() {}

    public static <T> Supplier<T> ofInstance(final T instance) {
        // Unlike Guava's, which compares such suppliers by their instance, this anonymous class
        // keeps Object's identity equals and hashCode.
        return new Supplier<T>() {
            @Override
            public T get() {
                return instance;
            }

            @Override
            public String toString() {
                return "Suppliers.ofInstance(" + instance + ")";
            }
        };
    }
}

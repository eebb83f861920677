// Stand-in for Guava's com.google.common.base.Supplier.
package com.google.common.base;

public interface Supplier<T> extends java.util.function.Supplier<T> {
    @Override
    T get();
}

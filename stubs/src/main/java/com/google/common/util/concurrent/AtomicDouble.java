// Stand-in for Guava's com.google.common.util.concurrent.AtomicDouble: a double read and written atomically.
package com.google.common.util.concurrent;

import java.util.concurrent.atomic.AtomicLong;

public class AtomicDouble extends Number {
    private final AtomicLong bits = new AtomicLong(Double.doubleToRawLongBits(0.0));

    public AtomicDouble() {}

    public final double get() {
        return Double.longBitsToDouble(bits.get());
    }

    public final void set(double newValue) {
        bits.set(Double.doubleToRawLongBits(newValue));
    }

    @Override public int intValue() { return (int) get(); }
    @Override public long longValue() { return (long) get(); }
    @Override public float floatValue() { return (float) get(); }
    @Override public double doubleValue() { return get(); }
    @Override public String toString() { return Double.toString(get()); }
}

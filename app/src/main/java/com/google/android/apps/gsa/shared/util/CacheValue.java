package com.google.android.apps.gsa.shared.util;

/** A value kept in a cache, with the time (elapsed milliseconds) it was stored at. */
public final class CacheValue {
    public final Object value;
    public final long storedAtMs;

    public CacheValue(Object value, long storedAtMs) {
        this.value = value;
        this.storedAtMs = storedAtMs;
    }
}

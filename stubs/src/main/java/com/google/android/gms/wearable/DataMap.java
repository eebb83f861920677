// Stand-in for Play services' client library (com.google.android.gms.wearable.DataMap): the keyed
// values of a data item.
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

public final class DataMap {
    private final Map<String, Object> values = new HashMap<>();

    public final Object get(String key) {
        return this.values.get(key);
    }

    public final Asset getAsset(String key) {
        Object value = this.values.get(key);
        // A value of another type gives null here with no logged type warning, unlike Play
        // services' DataMap, which logs one.
        return value instanceof Asset ? (Asset) value : null;
    }

    public final void putAsset(String key, Asset asset) {
        this.values.put(key, asset);
    }

    public final void putByteArray(String key, byte[] value) {
        this.values.put(key, value);
    }

    public final void putLong(String key, long value) {
        this.values.put(key, value);
    }

    public final void putBoolean(String key, boolean value) {
        this.values.put(key, value);
    }

    public final void putDataMap(String key, DataMap value) {
        this.values.put(key, value);
    }

    /** A copy whose nested maps are copied too. */
    final DataMap copy() {
        DataMap copy = new DataMap();
        for (Map.Entry<String, Object> entry : this.values.entrySet()) {
            Object value = entry.getValue();
            copy.values.put(entry.getKey(), value instanceof DataMap ? ((DataMap) value).copy() : value);
        }
        return copy;
    }
}

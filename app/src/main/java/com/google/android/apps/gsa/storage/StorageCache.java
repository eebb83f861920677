package com.google.android.apps.gsa.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the parsed form of stored blobs in memory, keyed by the blob's file name, so that readers
 * need not parse the file again. A blob that is dropped or found invalid is removed here too.
 */
public class StorageCache {
    private final Map<String, Object> values = new HashMap<>();

    public synchronized Object get(String name) {
        return this.values.get(name);
    }

    public synchronized void put(String name, Object value) {
        this.values.put(name, value);
    }

    public synchronized void remove(String name) {
        this.values.remove(name);
    }
}

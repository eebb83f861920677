package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import java.util.LinkedHashMap;
import java.util.Map;

// Drops the eldest entries once the size configured by flag 987 is exceeded.
class BoundedMap extends LinkedHashMap {
    final CachingDiscoveryComponent owner;

    BoundedMap(CachingDiscoveryComponent owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry entry) {
        boolean evict;
        // Checked after each put against the flag's current value. With a limit of 3, putting a
        // fourth new key evicts the earliest inserted one.
        if (this.size() > this.owner.configFlags.getInteger(987)) {
            evict = true;
        } else {
            evict = false;
        }

        return evict;
    }
}

// Stand-in for Play services' client library (com.google.android.gms.wearable.internal.CapabilityInfoParcelable):
// a capability and the nodes that offer it.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.wearable.CapabilityInfo;

import java.util.Collections;
import java.util.Set;

public final class CapabilityInfoParcelable implements CapabilityInfo {
    private final String name;
    private final Set nodes;

    public CapabilityInfoParcelable(String name, Set nodes) {
        this.name = name;
        this.nodes = Collections.unmodifiableSet(nodes);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /** The nodes offering the capability. */
    public final Set getNodes() {
        return this.nodes;
    }
}

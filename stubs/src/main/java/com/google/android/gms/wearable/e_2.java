// Stand-in for Play services' client library (com.google.android.gms.wearable.internal.CapabilityInfoParcelable):
// a capability and the nodes that offer it.
package com.google.android.gms.wearable;

import java.util.Collections;
import java.util.Set;

public final class e_2 implements e {
    private final String name;
    private final Set nodes;

    public e_2(String name, Set nodes) {
        this.name = name;
        this.nodes = Collections.unmodifiableSet(nodes);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /** The nodes offering the capability. */
    public final Set aEP() {
        return this.nodes;
    }
}

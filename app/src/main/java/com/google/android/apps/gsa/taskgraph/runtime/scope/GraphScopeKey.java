/*
 * Lets a scope name serve as a map or set key: two keys are equal exactly when their names are
 * equal, and the hash is the name's hash.
 */
package com.google.android.apps.gsa.taskgraph.runtime.scope;

import com.google.common.base.Preconditions;

/** Names a scope that task graphs run in ("textSearch", "shareableKeSearch", ...). */
public final class GraphScopeKey {
    public final String name;

    public GraphScopeKey(String name) {
        // A null name is rejected here, so equals and hashCode never have to handle one.
        this.name = Preconditions.checkNotNull(name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GraphScopeKey && ((GraphScopeKey) other).name.equals(this.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return "GraphScopeKey(" + this.name + ")";
    }
}

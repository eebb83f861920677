// Stand-in for Play services' client library (com.google.android.gms.people.Graph.LoadOwnersResult).
package com.google.android.gms.people;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.people.model.d_2;

public final class g_2 implements Result {
    private final Status status;
    final d_2 owners;

    g_2(Status status, d_2 owners) {
        this.status = status;
        this.owners = owners;
    }

    /** The loaded owners; null when the load failed. */
    public final d_2 getOwners() {
        return this.owners;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}

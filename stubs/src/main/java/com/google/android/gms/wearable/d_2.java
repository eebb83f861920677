// Stand-in for Play services' client library (com.google.android.gms.wearable.CapabilityApi.GetCapabilityResult).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class d_2 implements Result {
    private final Status status;
    private final e_2 capability;

    d_2(Status status, e_2 capability) {
        this.status = status;
        this.capability = capability;
    }

    /** The capability found. */
    public final e_2 aEO() {
        return this.capability;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}

// Stand-in for Play services' client library (com.google.android.gms.wearable.CapabilityApi): no other
// node is connected on this machine, so every capability has no nodes.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashSet;

public final class CapabilityApi {
    CapabilityApi() {
    }

    /** The nodes offering the capability, filtered by nodeFilter (0 all, 1 reachable). */
    public final PendingResult a(GoogleApiClient client, String capability, int nodeFilter) {
        return PendingResult.of(new d_2(new Status(0), new e_2(capability, new HashSet())));
    }
}

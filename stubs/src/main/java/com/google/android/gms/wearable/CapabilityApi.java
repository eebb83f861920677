// Stand-in for Play services' client library (com.google.android.gms.wearable.CapabilityApi): no other
// node is connected on this machine, so every capability has no nodes.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.internal.CapabilityInfoParcelable;

import java.util.HashSet;

public final class CapabilityApi {
    CapabilityApi() {
    }

    /** The nodes offering the capability, filtered by nodeFilter (0 all, 1 reachable). */
    public final PendingResult getCapability(GoogleApiClient client, String capability, int nodeFilter) {
        return PendingResult.of(new GetCapabilityResult(new Status(0), new CapabilityInfoParcelable(capability, new HashSet())));
    }

    public static final class GetCapabilityResult implements Result {
        private final Status status;
        private final CapabilityInfoParcelable capability;

        GetCapabilityResult(Status status, CapabilityInfoParcelable capability) {
            this.status = status;
            this.capability = capability;
        }

        /** The capability found. */
        public final CapabilityInfoParcelable getCapability() {
            return this.capability;
        }

        @Override
        public final Status getStatus() {
            return this.status;
        }
    }
}

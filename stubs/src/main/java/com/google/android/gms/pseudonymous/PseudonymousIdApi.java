// Stand-in for Play services' client library (com.google.android.gms.pseudonymous.PseudonymousIdApi):
// the id is made on this device, once per process, at random.
package com.google.android.gms.pseudonymous;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;

import java.util.UUID;

public final class PseudonymousIdApi {
    private PseudonymousIdToken token;

    PseudonymousIdApi() {
    }

    /** The device's pseudonymous id. */
    public final synchronized PendingResult l(GoogleApiClient client) {
        if (this.token == null) {
            this.token = new PseudonymousIdToken(UUID.randomUUID().toString());
        }
        return PendingResult.of(new c_2(new Status(0), this.token));
    }
}

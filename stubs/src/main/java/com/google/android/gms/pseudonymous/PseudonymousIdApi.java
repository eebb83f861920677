// Stand-in for Play services' client library (com.google.android.gms.pseudonymous.PseudonymousIdApi):
// the id is made on this device, once per process, at random.
package com.google.android.gms.pseudonymous;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.UUID;

public final class PseudonymousIdApi {
    private PseudonymousIdToken token;

    PseudonymousIdApi() {
    }

    /** The device's pseudonymous id. */
    public final synchronized PendingResult getToken(GoogleApiClient client) {
        if (this.token == null) {
            this.token = new PseudonymousIdToken(UUID.randomUUID().toString());
        }
        return PendingResult.of(new PseudonymousIdResult(new Status(0), this.token));
    }

    /** The result of a call: its status and the token. */
    public static final class PseudonymousIdResult implements Result {
        private final Status status;
        private final PseudonymousIdToken token;

        PseudonymousIdResult(Status status, PseudonymousIdToken token) {
            this.status = status;
            this.token = token;
        }

        /** The token. */
        public final PseudonymousIdToken getToken() {
            return this.token;
        }

        @Override
        public final Status getStatus() {
            return this.status;
        }
    }
}

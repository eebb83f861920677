// Stand-in for Play services' client library (com.google.android.gms.car.CarApi): hands out a car's
// managers; no car is connected to this machine, so each request answers CarNotConnectedException.
package com.google.android.gms.car;

import com.google.android.gms.common.api.GoogleApiClient;

public final class CarApi {
    CarApi() {
    }

    /** The car's audio manager. */
    public final q b(GoogleApiClient client) throws an, ao {
        throw new an();
    }

    /** The car's message manager. */
    public final ah c(GoogleApiClient client) throws an {
        throw new an();
    }
}

// Stand-in for Play services' client library (com.google.android.gms.car.CarApi): hands out a car's
// managers; no car is connected to this machine, so each request answers CarNotConnectedException.
package com.google.android.gms.car;

import com.google.android.gms.common.api.GoogleApiClient;

public final class CarApi {
    CarApi() {
    }

    /** The car's audio manager. */
    public final CarAudioManager getCarAudioManager(GoogleApiClient client) throws CarNotConnectedException, CarNotSupportedException {
        throw new CarNotConnectedException();
    }

    /** The car's message manager. */
    public final CarMessageManager getCarMessageManager(GoogleApiClient client) throws CarNotConnectedException {
        throw new CarNotConnectedException();
    }
}

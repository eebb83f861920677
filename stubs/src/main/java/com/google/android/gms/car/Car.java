// Stand-in for Play services' client library (com.google.android.gms.car.Car): builds the client of the
// car API. The CarConnectionListener is told of a car connecting, which never happens on this
// machine.
package com.google.android.gms.car;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Car {
    public static final Api API = new Api("Car.API", null, new Api.ClientKey());
    /** Gives the audio manager. */
    public static final CarApi fQn = new CarApi();
    /** Gives the message manager. */
    public static final CarApi fQo = fQn;

    private Car() {
    }

    public static GoogleApiClient a(Context context, GoogleApiClient.OnConnectionFailedListener failedListener, CarConnectionListener carListener) {
        return new GoogleApiClient.Builder(context).addApi(API, carListener).addOnConnectionFailedListener(failedListener).build();
    }

    public static GoogleApiClient a(Context context, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener, CarConnectionListener carListener) {
        return new GoogleApiClient.Builder(context).addApi(API, carListener).addConnectionCallbacks(callbacks).addOnConnectionFailedListener(failedListener).build();
    }

    /** Hears when a car connects and disconnects. */
    public interface CarConnectionListener {
        /** A car connected. */
        void onConnected();

        void onDisconnected();
    }
}

// Stand-in for Play services' client library (com.google.android.gms.car.Car): builds the client of the
// car API. The CarConnectionListener is told of a car connecting, which never happens on this
// machine.
package com.google.android.gms.car;

import android.content.Context;

import com.google.android.gms.common.api.ApiDescriptor;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.h_2;
import com.google.android.gms.common.api.o;

public final class Car {
    public static final ApiDescriptor API = new ApiDescriptor("Car.API", null, new h_2());
    /** Gives the audio manager. */
    public static final CarApi fQn = new CarApi();
    /** Gives the message manager. */
    public static final CarApi fQo = fQn;

    private Car() {
    }

    public static GoogleApiClient a(Context context, GoogleApiClient.OnConnectionFailedListener failedListener, CarConnectionListener carListener) {
        return new o(context).a(API, carListener).c(failedListener).ayA();
    }

    public static GoogleApiClient a(Context context, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener, CarConnectionListener carListener) {
        return new o(context).a(API, carListener).c(callbacks).c(failedListener).ayA();
    }

    /** Hears when a car connects and disconnects. */
    public interface CarConnectionListener {
        /** A car connected. */
        void onConnected();

        void onDisconnected();
    }
}

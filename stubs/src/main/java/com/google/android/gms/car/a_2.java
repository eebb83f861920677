// Stand-in for Play services' client library (com.google.android.gms.car.Car): builds the client of the
// car API. The car connection listener is told of a car connecting, which never happens on this
// machine.
package com.google.android.gms.car;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class a_2 {
    public static final Api API = new Api("Car.API", null, new Api.ClientKey());
    /** Gives the audio manager. */
    public static final CarApi fQn = new CarApi();
    /** Gives the message manager. */
    public static final CarApi fQo = fQn;

    private a_2() {
    }

    public static GoogleApiClient a(Context context, GoogleApiClient.OnConnectionFailedListener failedListener, e carListener) {
        return new GoogleApiClient.Builder(context).addApi(API, carListener).addOnConnectionFailedListener(failedListener).build();
    }

    public static GoogleApiClient a(Context context, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener, e carListener) {
        return new GoogleApiClient.Builder(context).addApi(API, carListener).addConnectionCallbacks(callbacks).addOnConnectionFailedListener(failedListener).build();
    }
}

package com.google.android.apps.gsa.extradex.projectedmode;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The session of a Component with the car API: it connects the Component's client, whose
 * callbacks (CarConnectionCallbacks) then mark the car connected.
 */
class CarSession {
    final Context context;
    final GoogleApiClient apiClient;

    CarSession(Context context, GoogleApiClient apiClient) {
        this.context = context;
        this.apiClient = apiClient;
        this.apiClient.connect();
    }
}

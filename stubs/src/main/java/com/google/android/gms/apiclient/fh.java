// Stand-in for Play services' client library (the Gsa API's client, made by the builder in
// com.google.android.gms.gsa.a$1).
package com.google.android.gms.apiclient;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.internal.h_2;

public final class fh implements g_2 {
    final Context context;
    final Looper looper;
    final h_2 clientSettings;
    final GoogleApiClient.ConnectionCallbacks callbacks;
    final GoogleApiClient.OnConnectionFailedListener listener;

    public fh(Context context, Looper looper, h_2 clientSettings, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener listener) {
        this.context = context;
        this.looper = looper;
        this.clientSettings = clientSettings;
        this.callbacks = callbacks;
        this.listener = listener;
    }
}

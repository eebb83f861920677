// Stand-in for Play services' client library (com.google.android.gms.common.api.Api.ClientBuilder):
// makes the client of an API.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.h_2;

public abstract class f_2 {
    public abstract g_2 a(Context context, Looper looper, h_2 clientSettings, Object options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener);
}

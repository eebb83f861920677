/*
 * Supplies the client factory that a_2 passes into its Api object; each time a client is
 * requested, buildClient returns a new fh built from the arguments it was given.
 */
package com.google.android.gms.gsa;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.apiclient.fh;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

final class a$1 extends Api.ClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        // The options object obj is not passed on; only the context, looper, settings and both
        // listeners reach fh.
        return new fh(context, looper, clientSettings, callbacks, listener);
    }
}

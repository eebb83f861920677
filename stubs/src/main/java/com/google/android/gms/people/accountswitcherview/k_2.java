// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview's
// owner avatar loader): no avatars can be fetched on this machine, so it only tracks whether it is
// attached to its client.
package com.google.android.gms.people.accountswitcherview;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

public class k_2 {
    final Context context;
    GoogleApiClient client;

    public k_2(Context context, GoogleApiClient client) {
        this.context = context;
        this.client = client;
    }

    /** Stops loading and lets go of the client. */
    public void detach() {
        this.client = null;
    }
}

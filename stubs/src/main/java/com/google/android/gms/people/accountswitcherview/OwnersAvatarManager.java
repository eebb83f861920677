// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview.OwnersAvatarManager):
// the owner avatar loader. No avatars can be fetched on this machine, so it only tracks whether it is
// attached to its client.
package com.google.android.gms.people.accountswitcherview;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

public class OwnersAvatarManager {
    final Context context;
    GoogleApiClient client;

    public OwnersAvatarManager(Context context, GoogleApiClient client) {
        this.context = context;
        this.client = client;
    }

    /** Stops loading and lets go of the client. */
    public void detach() {
        this.client = null;
    }
}

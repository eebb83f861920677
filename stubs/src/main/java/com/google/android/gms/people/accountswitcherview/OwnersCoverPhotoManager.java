// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview.OwnersCoverPhotoManager):
// the cover photo loader; like OwnersAvatarManager, it fetches nothing on this machine.
package com.google.android.gms.people.accountswitcherview;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

public final class OwnersCoverPhotoManager extends OwnersAvatarManager {
    public OwnersCoverPhotoManager(Context context, GoogleApiClient client) {
        super(context, client);
    }
}

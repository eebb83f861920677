// Stand-in for Play services' client library (the Gsa API's implementation): asks the launcher to
// install the shortcut that the bundle describes, as the Gsa service does on a device.
package com.google.android.gms.apiclient;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.gsa.b;

public final class ff implements b {
    @Override
    public final PendingResult a(GoogleApiClient googleApiClient, Bundle bundle) {
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtras(bundle);
        googleApiClient.getContext().sendBroadcast(intent);
        return PendingResult.of(new Status(0));
    }
}

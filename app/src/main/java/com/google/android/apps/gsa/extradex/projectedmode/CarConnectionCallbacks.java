/*
 * Relays GoogleApiClient connection events to a Component. A connect sets carConnected and
 * notifies its ActionState. A suspension clears the flag, drops the message manager and reports a
 * disconnect. A failure is only logged.
 */
package com.google.android.apps.gsa.extradex.projectedmode;

import android.os.Bundle;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class CarConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    final Component component;

    CarConnectionCallbacks(Component component) {
        this.component = component;
    }

    public final void onConnected(Bundle bundle) {
        this.component.carConnected = true;
        this.component.actionState.onCarConnected();
    }

    /**
     * Releasing the message manager here makes the first reportVoiceSessionChange() after
     * reconnecting obtain and enable a new one.
     */
    public final void onConnectionSuspended(int cause) {
        Logger2.warn("CarApiManager", "Car API connection lost; code: %d", new Object[]{cause});
        this.component.carConnected = false;
        this.component.releaseMessageManager();
        this.component.actionState.onCarDisconnected();
    }

    public final void onConnectionFailed(ConnectionResult connectionResult) {
        String str = String.valueOf(connectionResult);
        Logger2.error("CarApiManager", "Car API connection failed; result: %s", new Object[]{str});
    }
}

/*
 * Connects the client to its bound service. On connect it stores the resolved service on the
 * client and starts a voice interaction using the client's session callback. On disconnect it
 * clears that reference, so code using the client's service must handle null.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.common.Logger2;

class SnappleServiceConnection implements ServiceConnection {
    final SnappleClientImpl client;

    SnappleServiceConnection(SnappleClientImpl client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.client.mSnappleService = this.client.resolveSnappleService(service);
        try {
            // A RemoteException is only logged; the resolved service reference stays set on the
            // client.
            this.client.mSnappleService.startVoiceInteraction(this.client.mSnappleServiceSessionCallback);
        } catch (RemoteException e) {
            Logger2.logError("SnappleClientImpl", "Error calling startVoiceInteraction", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.client.mSnappleService = null;
    }
}

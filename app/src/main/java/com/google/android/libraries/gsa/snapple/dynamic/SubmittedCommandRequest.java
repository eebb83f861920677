/*
 * Handle returned to the caller after a command request is submitted. cancel reads the client's
 * mSnappleService when it is called and forwards cancelRequest to it, or logs and ignores the call
 * when no service is connected.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.gsa.snapple.shared.VoiceInteractorRequestStub;

class SubmittedCommandRequest extends VoiceInteractorRequestStub {

    final SnappleClientImpl client;

    SubmittedCommandRequest(SnappleClientImpl client) {
        this.client = client;
    }

    @Override
    public final void cancel() throws RemoteException {
        if (client.mSnappleService != null) {
            client.mSnappleService.cancelRequest();
        } else {
            Logger2.w("SnappleClientImpl", "SnappleService not connected when cancelling the request.  Ignoring.");
        }
    }
}

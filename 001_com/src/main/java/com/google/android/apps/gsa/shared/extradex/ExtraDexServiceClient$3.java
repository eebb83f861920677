package com.google.android.apps.gsa.shared.extradex;

import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * Sends one preload request after the bind completes.
 */
class ExtraDexServiceClient$3 extends NamedRunnable {
    final String extraDexName;
    final ExtraDexServiceClient client;

    ExtraDexServiceClient$3(ExtraDexServiceClient extraDexServiceClient, String str, int i, int i2, String str2) {
        super(str, i, i2);
        this.client = extraDexServiceClient;
        this.extraDexName = str2;
    }

    @Override
    public void run() {
        try {
            this.client.sendPreloadMessage(this.extraDexName);
        } catch (RemoteException e) {
            Logger2.d("ExtraDexServiceClient", e, "Unable to requestPreload().", new Object[0]);
            // A failed send is reported as code 2. That fails the request with a RemoteException
            // and unbinds if no requests remain.
            this.client.completePreload(this.extraDexName, 2);
        }
    }
}

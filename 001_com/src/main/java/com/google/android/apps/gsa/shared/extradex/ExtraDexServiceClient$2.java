package com.google.android.apps.gsa.shared.extradex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.util.concurrent.SettableFuture;

class ExtraDexServiceClient$2 implements ServiceConnection {
    final ExtraDexServiceClient client;

    ExtraDexServiceClient$2(ExtraDexServiceClient extraDexServiceClient) {
        this.client = extraDexServiceClient;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Completing the bind future under the lock releases every preload queued on it.
        synchronized (this.client.mLock) {
            this.client.serviceMessenger = new Messenger(iBinder);
            this.client.bindFuture.set(null);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        String str = "ExtraDexServiceClient";
        String name = String.valueOf(componentName);
        StringBuilder sb = new StringBuilder(name.length() + 32);
        sb.append("ExtraDexService is disconnected ");
        sb.append(name);
        Logger2.info(str, sb.toString());
        synchronized (this.client.mLock) {
            this.client.serviceMessenger = null;
            // The fresh, unset future must exist before rescheduling, so the resent preloads wait
            // for the next connection instead of the old, completed bind.
            this.client.bindFuture = SettableFuture.create();
            // Requests still pending are sent again once the service is bound anew.
            for (int index = this.client.pendingRequests.size() - 1; index >= 0; index--) {
                this.client.schedulePreload((String) this.client.pendingRequests.keyAt(index));
            }
        }
    }
}

package com.google.android.apps.gsa.shared.h;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;

/**
 * Only a(...) changes state, setting outer.connected to true under stateLock; h and cE do nothing.
 */
final class ConnectionListener implements p, q {
    final GmsConnector outer;

    ConnectionListener(GmsConnector gmsConnector) {
        this.outer = gmsConnector;
    }

    @Override
    public final void h(Bundle connectionHint) {
    }

    @Override
    public final void cE(int cause) {
    }

    @Override
    public final void a(ConnectionResult result) {
        synchronized (this.outer.stateLock) {
            this.outer.connected = true;
        }
    }
}

package com.google.android.apps.gsa.sidekick.shared.client.cache;

/**
 * One user of the Now client's connection: while it is acquired the client stays bound to the
 * Now service. Acquire and release come in pairs; a second acquire without a release is ignored.
 */
public class PromoSession {
    private final NowRemoteClient client;
    public final String name;
    private boolean acquired;

    PromoSession(NowRemoteClient client, String name) {
        this.client = client;
        this.name = name;
    }

    public synchronized void acquire() {
        if (!this.acquired) {
            this.acquired = true;
            this.client.acquireSession();
        }
    }

    public synchronized void release() {
        if (this.acquired) {
            this.acquired = false;
            this.client.releaseSession();
        }
    }
}

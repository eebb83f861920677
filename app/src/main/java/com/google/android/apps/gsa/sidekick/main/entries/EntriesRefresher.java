package com.google.android.apps.gsa.sidekick.main.entries;

import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;

/**
 * Brings the Now entries up to date once the search screen has started: the first initialize asks
 * the Now service, as soon as it is connected, to fetch its entries again. Later calls do nothing.
 */
public class EntriesRefresher {
    private final NowRemoteClient remoteClient;
    private boolean initialized;

    public EntriesRefresher(NowRemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    public void initialize() {
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        remoteClient.runOnConnected(remoteClient::invalidateEntries);
    }
}

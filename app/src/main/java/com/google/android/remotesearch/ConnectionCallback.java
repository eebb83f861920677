package com.google.android.remotesearch;

import com.google.android.apps.gsa.search.shared.service.CorpusConfig;

/** Opens the remote search's session once its client is connected to the search service. */
class ConnectionCallback implements CorpusConfig {
    final RemoteSearchService service;

    ConnectionCallback(RemoteSearchService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected() {
        this.service.connection.startSession(0);
    }

    @Override
    public void onServiceDisconnected() {
    }
}

package com.google.android.apps.gsa.search.shared.service;

/** Hands the client configuration of one screen to the graph that builds its presenter. */
public class ClientConfigModule {
    private final ClientConfig clientConfig;

    public ClientConfigModule(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    public final ClientConfig provideClientConfig() {
        return clientConfig;
    }
}

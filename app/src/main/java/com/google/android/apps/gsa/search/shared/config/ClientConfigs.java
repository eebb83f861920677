package com.google.android.apps.gsa.search.shared.config;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;

/**
 * The client configs that are shared by name rather than built by their client.
 */
public final class ClientConfigs {
    /** The search overlay's client: no flags, named for its entry point. */
    public static final ClientConfig OVERLAY = new ClientConfig(0L, 0L, "and/gsa/queryentry/assistant");

    private ClientConfigs() {
    }
}

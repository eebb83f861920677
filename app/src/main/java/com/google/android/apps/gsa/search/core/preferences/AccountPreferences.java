package com.google.android.apps.gsa.search.core.preferences;

import com.google.protos.sidekick.client.Configuration;

/** One account's cached settings in AccountConfigStore: its last fetched Now configuration. */
public class AccountPreferences {
    private Configuration configuration;

    public synchronized Configuration getConfiguration() {
        return configuration;
    }

    public synchronized void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /** Forgets the account's settings. */
    public synchronized void clear() {
        configuration = null;
    }
}

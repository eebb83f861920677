package com.google.android.apps.gsa.searchbox.client.gsa.config;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

/**
 * Which kinds of suggestions the app's own searchbox client is given, as its config flags say:
 * zero-prefix (discovery) suggestions for an empty query (flag 838), and suggestions from the
 * device's own corpora (flag 831). The same flags make up the suggest config sent to the client.
 */
public class SearchboxClientConfig {
    private final GsaConfigFlags configFlags;

    public SearchboxClientConfig(GsaConfigFlags configFlags) {
        this.configFlags = configFlags;
    }

    public boolean isZeroPrefixEnabled() {
        return this.configFlags.getBoolean(838);
    }

    public boolean isLocalSuggestEnabled() {
        return this.configFlags.getBoolean(831);
    }
}

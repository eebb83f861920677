package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchbox.root.SearchboxConfig;

/** The searchbox root's config in this app: its settings are the app's config flags. */
class GsaSearchboxConfig extends SearchboxConfig {
    final GsaConfigFlags configFlags;

    GsaSearchboxConfig(GsaConfigFlags configFlags) {
        this.configFlags = configFlags;
    }
}

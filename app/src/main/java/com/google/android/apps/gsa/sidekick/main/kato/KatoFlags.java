package com.google.android.apps.gsa.sidekick.main.kato;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

/** The config flags that the kato module reads, such as flag 822 (refresh through the sync manager). */
public class KatoFlags {
    public final GsaConfigFlags configFlags;

    public KatoFlags(GsaConfigFlags configFlags) {
        this.configFlags = configFlags;
    }
}

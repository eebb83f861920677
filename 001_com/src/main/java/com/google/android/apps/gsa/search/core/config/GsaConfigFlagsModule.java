package com.google.android.apps.gsa.search.core.config;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;

import java.util.Set;

public class GsaConfigFlagsModule {
    /**
     * Every instance built here is registered with dumpableRegistry before it is returned.
     */
    protected final GsaConfigFlags createFlags(ConfigProvider configProvider, Set set, TaskRunnerNonUi taskRunnerNonUi, DumpableRegistry dumpableRegistry) {
        GsaConfigFlags gsaConfigFlags = new GsaConfigFlags(configProvider, set, taskRunnerNonUi);
        dumpableRegistry.register(gsaConfigFlags);
        return gsaConfigFlags;
    }
}

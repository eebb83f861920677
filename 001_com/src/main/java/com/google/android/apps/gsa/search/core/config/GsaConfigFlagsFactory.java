package com.google.android.apps.gsa.search.core.config;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;

import java.util.Set;

/**
 * Each get() resolves the four providers and creates, registers and returns a new GsaConfigFlags
 * through the module.
 */
public final class GsaConfigFlagsFactory implements a.a.d_2 {
    private final d.a.a_2 configProvider;
    private final d.a.a_2 extrasProvider;
    private final GsaConfigFlagsModule module;
    private final d.a.a_2 registryProvider;
    private final d.a.a_2 taskRunnerProvider;

    @Override
    public final Object get() {
        // createFlags always returns a new object, so the non-null requirement named in the
        // message holds here.
        return a.a.k_2.b(this.module.createFlags((ConfigProvider) this.configProvider.get(), (Set) this.extrasProvider.get(), (TaskRunnerNonUi) this.taskRunnerProvider.get(), (DumpableRegistry) this.registryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public GsaConfigFlagsFactory(GsaConfigFlagsModule gsaConfigFlagsModule, d.a.a_2 configProvider, d.a.a_2 extrasProvider, d.a.a_2 taskRunnerProvider, d.a.a_2 registryProvider) {
        this.module = gsaConfigFlagsModule;
        this.configProvider = configProvider;
        this.extrasProvider = extrasProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.registryProvider = registryProvider;
    }
}

/*
 * Dagger factory that produces flags through GsaConfigFlagsModule.createFlags. On every get() it
 * pulls a ConfigProvider, a Set, a TaskRunnerNonUi and a DumpableRegistry from its providers.
 * Nothing is cached here, so any scoping comes from the providers or the surrounding binding. A
 * null result from createFlags throws with the given message.
 */
package com.google.android.apps.gsa.search.core.config;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;

import java.util.Set;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GsaConfigFlagsFactory implements Factory {
    private final Provider configProvider;
    private final Provider extrasProvider;
    private final GsaConfigFlagsModule module;
    private final Provider registryProvider;
    private final Provider taskRunnerProvider;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(this.module.createFlags((ConfigProvider) this.configProvider.get(), (Set) this.extrasProvider.get(), (TaskRunnerNonUi) this.taskRunnerProvider.get(), (DumpableRegistry) this.registryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * get() casts each provider's value, so a provider bound to the wrong type fails there with
     * ClassCastException rather than at construction.
     */
    public GsaConfigFlagsFactory(GsaConfigFlagsModule gsaConfigFlagsModule, Provider configProvider, Provider extrasProvider, Provider taskRunnerProvider, Provider registryProvider) {
        this.module = gsaConfigFlagsModule;
        this.configProvider = configProvider;
        this.extrasProvider = extrasProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.registryProvider = registryProvider;
    }
}

/*
 * Dagger factory that builds a new ExtraDexRegistry on every get() from seven injected providers.
 * Each provided value is cast to the parameter type the registry constructor expects.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.common.collect.ImmutableMap;
import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.libraries.velour.proto.JarManifest;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExtraDexRegistryFactory implements Factory {
    private final Provider contextProvider;
    private final Provider classNamesProvider;
    private final Provider extraMapProvider;
    private final Provider enabledProvider;
    private final Provider velourConfigProvider;
    private final Provider dumpableRegistryProvider;
    private final Provider taskRunnerProvider;

    /**
     * Parameter order differs from field order: the second parameter is the task runner, the third
     * the enabled flag, and the fourth and fifth the two maps. Two swapped maps would not fail any
     * cast; other swaps fail only at get(), with a ClassCastException.
     */
    public ExtraDexRegistryFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        this.contextProvider = provider;
        this.taskRunnerProvider = provider2;
        this.enabledProvider = provider3;
        this.classNamesProvider = provider4;
        this.extraMapProvider = provider5;
        this.velourConfigProvider = provider6;
        this.dumpableRegistryProvider = provider7;
    }

    @Override
    public final Object get() {
        return new ExtraDexRegistry((Context) this.contextProvider.get(), (TaskExecutor) this.taskRunnerProvider.get(), (Boolean) this.enabledProvider.get(), (ImmutableMap) this.classNamesProvider.get(), (ImmutableMap) this.extraMapProvider.get(), (JarManifest) this.velourConfigProvider.get(), (DumpableRegistry) this.dumpableRegistryProvider.get());
    }
}

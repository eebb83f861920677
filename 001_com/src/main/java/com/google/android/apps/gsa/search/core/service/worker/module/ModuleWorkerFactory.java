package com.google.android.apps.gsa.search.core.service.worker.module;

import a.a.d_2;
import a.a.i_2;
import a.b_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.velour.jar.VelourReleaseState;

/**
 * Builds a new ModuleWorker from its providers on each get() call, resolving the dependencies at
 * that moment.
 */
public final class ModuleWorkerFactory implements d_2 {
    private final b_2 componentKey;
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 stateProvider;
    private final d.a.a_2 moduleManagerProvider;
    private final d.a.a_2 uiCallbacksProvider;
    private final d.a.a_2 searchServiceComponentProvider;
    private final d.a.a_2 serviceProviderProvider;
    private final d.a.a_2 flagsProvider;
    private final d.a.a_2 moduleRegistryProvider;

    public ModuleWorkerFactory(b_2 componentKey, d.a.a_2 contextProvider, d.a.a_2 stateProvider, d.a.a_2 moduleManagerProvider, d.a.a_2 uiCallbacksProvider, d.a.a_2 searchServiceComponentProvider, d.a.a_2 serviceProviderProvider, d.a.a_2 flagsProvider, d.a.a_2 moduleRegistryProvider) {
        this.componentKey = componentKey;
        this.contextProvider = contextProvider;
        this.stateProvider = stateProvider;
        this.moduleManagerProvider = moduleManagerProvider;
        this.uiCallbacksProvider = uiCallbacksProvider;
        this.searchServiceComponentProvider = searchServiceComponentProvider;
        this.serviceProviderProvider = serviceProviderProvider;
        this.flagsProvider = flagsProvider;
        this.moduleRegistryProvider = moduleRegistryProvider;
    }

    @Override
    public final Object get() {
        b_2 componentScope = this.componentKey;
        this.contextProvider.get();
        // Arguments follow the ModuleWorker constructor order: state, registry, executor,
        // component, service provider, flags, release state. Creating the worker may already run
        // its first module scan, unless flag 1024 is set.
        return (ModuleWorker) i_2.a(componentScope, new ModuleWorker((ModuleState) this.stateProvider.get(), (ExtraDexRegistry) this.moduleManagerProvider.get(), (TaskExecutor) this.uiCallbacksProvider.get(), (SearchServiceComponent) this.searchServiceComponentProvider.get(), a.a.c_2.d(this.serviceProviderProvider), (GsaConfigFlags) this.flagsProvider.get(), (VelourReleaseState) this.moduleRegistryProvider.get()));
    }
}

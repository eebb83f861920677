/*
 * Each get() call resolves the flags, state, registry, executor, component and release state at
 * once. The controller provider is wrapped in a memoizing lazy, so it is resolved only when the
 * worker first asks for it. The members injector then runs on the fresh worker before it is
 * returned.
 */
package com.google.android.apps.gsa.search.core.service.worker.module;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.velour.jar.VelourReleaseState;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new ModuleWorker from its providers on each get() call, resolving the dependencies at
 * that moment.
 */
public final class ModuleWorkerFactory implements Factory {
    /**
     * Members injector applied to every worker after construction and before get() returns it.
     */
    private final MembersInjector componentKey;
    private final Provider contextProvider;
    private final Provider stateProvider;
    private final Provider moduleManagerProvider;
    /**
     * Must yield a TaskExecutor, because get() casts its value to that type. A binding of another
     * type fails with a ClassCastException on the first get().
     */
    private final Provider uiCallbacksProvider;
    private final Provider searchServiceComponentProvider;
    /**
     * Wrapped by DoubleCheck.lazy per worker, so the controller is looked up at most once per
     * worker, on first use. A worker that never registers or looks up a worker never resolves it.
     */
    private final Provider serviceProviderProvider;
    private final Provider flagsProvider;
    private final Provider moduleRegistryProvider;

    /**
     * Only stores the providers. Nothing is resolved until get().
     */
    public ModuleWorkerFactory(MembersInjector componentKey, Provider contextProvider, Provider stateProvider, Provider moduleManagerProvider, Provider uiCallbacksProvider, Provider searchServiceComponentProvider, Provider serviceProviderProvider, Provider flagsProvider, Provider moduleRegistryProvider) {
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
        // MembersInjectors.injectMembers returns the same instance it was given, so callers
        // receive the constructed worker itself.
        MembersInjector componentScope = this.componentKey;
        this.contextProvider.get();
        // Arguments follow the ModuleWorker constructor order: state, registry, executor,
        // component, service provider, flags, release state. Creating the worker may already run
        // its first module scan, unless flag 1024 is set.
        return MembersInjectors.injectMembers(componentScope, new ModuleWorker((ModuleState) this.stateProvider.get(), (ExtraDexRegistry) this.moduleManagerProvider.get(), (TaskExecutor) this.uiCallbacksProvider.get(), (SearchServiceComponent) this.searchServiceComponentProvider.get(), DoubleCheck.lazy(this.serviceProviderProvider), (GsaConfigFlags) this.flagsProvider.get(), (VelourReleaseState) this.moduleRegistryProvider.get()));
    }
}

/*
 * Dagger factory that turns thirty injected providers into the constructor arguments of a
 * SearchServiceFactory. The constructor only stores the providers, and all resolving happens
 * inside get(). In that call five providers are resolved at once, one is passed along as a plain
 * Provider, and the other twenty-four are wrapped as Lazy. The objects behind those twenty-four
 * come into being only when the built factory first asks for them.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.Context;

import com.google.android.apps.gsa.injection.core.CoreComponent;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.libraries.clock.Clock;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new SearchServiceFactory.
 */
public final class SearchServiceFactoryProvider implements Factory {
    /**
     * All fields are raw Provider, so the compiler checks no element types. Only the five
     * providers cast in get() are checked at all, and a wrong type among them shows up as a
     * ClassCastException at its cast.
     */
    private final Provider contextProvider;
    private final Provider loaderProvider;
    private final Provider utilProvider;
    private final Provider clientProvider;
    private final Provider settingsProvider;
    private final Provider dynamicLoaderProvider;
    private final Provider r2Provider;
    private final Provider configFlagsProvider;
    private final Provider sessionProvider;
    private final Provider gaiaProvider;
    private final Provider actionHelperProvider;
    private final Provider bundleHelperProvider;
    private final Provider multiUserProvider;
    private final Provider flagsProvider;
    private final Provider clockProvider;
    /**
     * Handed to the factory without a Lazy wrapper. Each get() the factory makes on it therefore
     * goes to this provider directly, and nothing in this class caches the result.
     */
    private final Provider listProvider;
    private final Provider ioProvider;
    private final Provider sidekickProvider;
    private final Provider appStateProvider;
    private final Provider componentProvider;
    private final Provider taskProvider;
    private final Provider avProvider;
    private final Provider baProvider;
    private final Provider contactProvider;
    private final Provider speechProvider;
    private final Provider disabledProvider;
    private final Provider taskRunnerProvider;
    private final Provider audioProvider;
    private final Provider booleanProvider;
    private final Provider packageManagerProvider;

    /**
     * Java evaluates arguments left to right, so the five direct get() calls run in order:
     * context, loader, actionHelper, bundleHelper, audio. If one throws, the later ones are never
     * asked and no factory is built. Each call also makes fresh DoubleCheck.lazy wrappers, so a
     * cached value is shared only within one SearchServiceFactory. Two factories from this
     * provider resolve their Lazy arguments separately.
     */
    @Override
    public final Object get() {
        // Context, loader, both components and the audio listener are resolved immediately.
        // listProvider is passed unchanged. Every other provider goes through DoubleCheck.lazy first. The
        // argument order must match the factory constructor. Most parameters share the type Lazy,
        // so a swap would still compile.
        return new SearchServiceFactory((Context) this.contextProvider.get(),
                (Clock) this.loaderProvider.get(), DoubleCheck.lazy(this.utilProvider),
                DoubleCheck.lazy(this.clientProvider), DoubleCheck.lazy(this.settingsProvider),
                DoubleCheck.lazy(this.dynamicLoaderProvider), DoubleCheck.lazy(this.r2Provider),
                DoubleCheck.lazy(this.configFlagsProvider), DoubleCheck.lazy(this.sessionProvider),
                DoubleCheck.lazy(this.gaiaProvider), (SearchServiceComponent) this.actionHelperProvider.get(),
                (CoreComponent) this.bundleHelperProvider.get(), DoubleCheck.lazy(this.multiUserProvider),
                DoubleCheck.lazy(this.flagsProvider), DoubleCheck.lazy(this.clockProvider),
                this.listProvider, DoubleCheck.lazy(this.ioProvider),
                DoubleCheck.lazy(this.sidekickProvider), DoubleCheck.lazy(this.appStateProvider),
                DoubleCheck.lazy(this.componentProvider), DoubleCheck.lazy(this.taskProvider),
                DoubleCheck.lazy(this.avProvider), DoubleCheck.lazy(this.baProvider),
                DoubleCheck.lazy(this.contactProvider), DoubleCheck.lazy(this.speechProvider),
                DoubleCheck.lazy(this.disabledProvider), DoubleCheck.lazy(this.taskRunnerProvider),
                (AudioResultListener) this.audioProvider.get(),
                DoubleCheck.lazy(this.booleanProvider), DoubleCheck.lazy(this.packageManagerProvider));
    }

    /**
     * Fields are assigned by position, not by parameter name. boonHelper feeds listProvider, which
     * getListValue returns. integer feeds flagsProvider, which is unboxed as an int. The argument
     * named packageManager lands in booleanProvider. audioState lands in packageManagerProvider.
     */
    public SearchServiceFactoryProvider(Provider context, Provider loader,
            Provider util, Provider clientConfigurationExperiments, Provider settings,
            Provider extraDexRegistry,
            Provider optInStrings, Provider gsaConfigFlags,
            Provider appRegistryProvider,
            Provider accountProvider,
            Provider searchServiceComponent, Provider coreComponent,
            Provider workDataConnection, Provider integer,
            Provider clock,
            Provider boonHelper,
            Provider fileStore, Provider nowRemoteClient, Provider flagReader,
            Provider componentRegistry,
            Provider taskScheduler,
            Provider avComponent,
            Provider audioRoutingHelper, Provider contactSource,
            Provider possiblySpenApiService,
            Provider disabled,
            Provider taskRunner,
            Provider audioResultListener, Provider packageManager,
            Provider audioState) {
        // Plain stores with no null checks, so a null provider is not caught here, only later in
        // get() or beyond it.
        this.contextProvider = context;
        // loaderProvider receives the loader argument, and get() casts its value to Clock.
        this.loaderProvider = loader;
        this.utilProvider = util;
        this.clientProvider = clientConfigurationExperiments;
        this.settingsProvider = settings;
        this.dynamicLoaderProvider = extraDexRegistry;
        this.r2Provider = optInStrings;
        this.configFlagsProvider = gsaConfigFlags;
        this.sessionProvider = appRegistryProvider;
        this.gaiaProvider = accountProvider;
        // These two receive the search-service and core components, which get() casts to
        // SearchServiceComponent and CoreComponent.
        this.actionHelperProvider = searchServiceComponent;
        this.bundleHelperProvider = coreComponent;
        this.multiUserProvider = workDataConnection;
        this.flagsProvider = integer;
        this.clockProvider = clock;
        this.listProvider = boonHelper;
        this.ioProvider = fileStore;
        this.sidekickProvider = nowRemoteClient;
        this.appStateProvider = flagReader;
        this.componentProvider = componentRegistry;
        this.taskProvider = taskScheduler;
        this.avProvider = avComponent;
        this.baProvider = audioRoutingHelper;
        this.contactProvider = contactSource;
        this.speechProvider = possiblySpenApiService;
        this.disabledProvider = disabled;
        this.taskRunnerProvider = taskRunner;
        this.audioProvider = audioResultListener;
        this.booleanProvider = packageManager;
        this.packageManagerProvider = audioState;
    }
}

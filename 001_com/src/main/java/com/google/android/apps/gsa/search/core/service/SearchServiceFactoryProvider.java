package com.google.android.apps.gsa.search.core.service;

import android.content.Context;

import com.google.android.apps.gsa.injection.core.CoreComponent;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.libraries.eventbus.AudioEventBus;

/**
 * Each get() builds a new SearchServiceFactory.
 */
public final class SearchServiceFactoryProvider implements a.a.d_2 {
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 loaderProvider;
    private final d.a.a_2 utilProvider;
    private final d.a.a_2 clientProvider;
    private final d.a.a_2 settingsProvider;
    private final d.a.a_2 dynamicLoaderProvider;
    private final d.a.a_2 r2Provider;
    private final d.a.a_2 configFlagsProvider;
    private final d.a.a_2 sessionProvider;
    private final d.a.a_2 gaiaProvider;
    private final d.a.a_2 actionHelperProvider;
    private final d.a.a_2 bundleHelperProvider;
    private final d.a.a_2 multiUserProvider;
    private final d.a.a_2 flagsProvider;
    private final d.a.a_2 clockProvider;
    private final d.a.a_2 listProvider;
    private final d.a.a_2 ioProvider;
    private final d.a.a_2 sidekickProvider;
    private final d.a.a_2 appStateProvider;
    private final d.a.a_2 componentProvider;
    private final d.a.a_2 taskProvider;
    private final d.a.a_2 avProvider;
    private final d.a.a_2 baProvider;
    private final d.a.a_2 contactProvider;
    private final d.a.a_2 speechProvider;
    private final d.a.a_2 disabledProvider;
    private final d.a.a_2 taskRunnerProvider;
    private final d.a.a_2 audioProvider;
    private final d.a.a_2 booleanProvider;
    private final d.a.a_2 packageManagerProvider;

    @Override
    public final Object get() {
        // Context, loader, both components and the audio listener are resolved immediately.
        // listProvider is passed unchanged. Every other provider goes through a.a.c_2.d first. The
        // argument order must match the factory constructor. Most parameters share the type a.a_2,
        // so a swap would still compile.
        return new SearchServiceFactory((Context) this.contextProvider.get(),
                (AudioEventBus) this.loaderProvider.get(), a.a.c_2.d(this.utilProvider),
                a.a.c_2.d(this.clientProvider), a.a.c_2.d(this.settingsProvider),
                a.a.c_2.d(this.dynamicLoaderProvider), a.a.c_2.d(this.r2Provider),
                a.a.c_2.d(this.configFlagsProvider), a.a.c_2.d(this.sessionProvider),
                a.a.c_2.d(this.gaiaProvider), (SearchServiceComponent) this.actionHelperProvider.get(),
                (CoreComponent) this.bundleHelperProvider.get(), a.a.c_2.d(this.multiUserProvider),
                a.a.c_2.d(this.flagsProvider), a.a.c_2.d(this.clockProvider),
                this.listProvider, a.a.c_2.d(this.ioProvider),
                a.a.c_2.d(this.sidekickProvider), a.a.c_2.d(this.appStateProvider),
                a.a.c_2.d(this.componentProvider), a.a.c_2.d(this.taskProvider),
                a.a.c_2.d(this.avProvider), a.a.c_2.d(this.baProvider),
                a.a.c_2.d(this.contactProvider), a.a.c_2.d(this.speechProvider),
                a.a.c_2.d(this.disabledProvider), a.a.c_2.d(this.taskRunnerProvider),
                (AudioResultListener) this.audioProvider.get(),
                a.a.c_2.d(this.booleanProvider), a.a.c_2.d(this.packageManagerProvider));
    }

    /**
     * Fields are assigned by position, not by parameter name. boonHelper feeds listProvider, which
     * getListValue returns. integer feeds flagsProvider, which is unboxed as an int. The argument
     * named packageManager lands in booleanProvider. audioState lands in packageManagerProvider.
     */
    public SearchServiceFactoryProvider(d.a.a_2 context, d.a.a_2 loader,
            d.a.a_2 util, d.a.a_2 clientConfigurationExperiments, d.a.a_2 settings,
            d.a.a_2 extraDexRegistry,
            d.a.a_2 optInStrings, d.a.a_2 gsaConfigFlags,
            d.a.a_2 appRegistryProvider,
            d.a.a_2 accountProvider,
            d.a.a_2 searchServiceComponent, d.a.a_2 coreComponent,
            d.a.a_2 workDataConnection, d.a.a_2 integer,
            d.a.a_2 clock,
            d.a.a_2 boonHelper,
            d.a.a_2 fileStore, d.a.a_2 nowRemoteClient, d.a.a_2 flagReader,
            d.a.a_2 componentRegistry,
            d.a.a_2 taskScheduler,
            d.a.a_2 avComponent,
            d.a.a_2 audioRoutingHelper, d.a.a_2 contactSource,
            d.a.a_2 possiblySpenApiService,
            d.a.a_2 disabled,
            d.a.a_2 taskRunner,
            d.a.a_2 audioResultListener, d.a.a_2 packageManager,
            d.a.a_2 audioState) {
        this.contextProvider = context;
        this.loaderProvider = loader;
        this.utilProvider = util;
        this.clientProvider = clientConfigurationExperiments;
        this.settingsProvider = settings;
        this.dynamicLoaderProvider = extraDexRegistry;
        this.r2Provider = optInStrings;
        this.configFlagsProvider = gsaConfigFlags;
        this.sessionProvider = appRegistryProvider;
        this.gaiaProvider = accountProvider;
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

/*
 * Builds the searchboxroot object graph from one SearchServiceComponent and hands out its
 * searchbox worker. The constructor memoizes the app registry and the Icing initializer with
 * DoubleCheck. It then builds a LocationOracle whose providers mostly call straight through to the
 * service component. serviceWorker() passes the service component's objects, the memoized registry
 * and the graph's single session state into a new SearchboxWorkerImpl.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import android.content.Context;

import com.google.android.apps.gsa.extradex.searchboxroot.logging.SearchboxLatencyLogger;
import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.searchbox.client.gsa.config.SearchboxClientConfig;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The searchboxroot graph: the searchbox worker and what it wires, drawn from the search service
 * component. Things of the graph's own (the app search registry, the Icing initializer, the
 * session state, the client config) are made once per graph.
 */
final class DaggerComponent {
    private final SearchServiceComponent ssc;
    /**
     * Memoized: every get() returns the one AppRegistryProvider built from the service component's
     * context, so the worker and the graph share it.
     */
    private final Provider appRegistryProvider;
    /**
     * Memoized, and the worker receives it wrapped in a Lazy, so the initializer is built at most
     * once and only when first asked for.
     */
    private final Provider icingInitializerProvider;
    private final LocationOracle graph;

    DaggerComponent(DaggerComponentBuilder builder) {
        SearchServiceComponent ssc = builder.searchServiceComponent;
        this.ssc = ssc;
        this.appRegistryProvider = DoubleCheck.provider(() -> new AppRegistryProvider(ssc.context()));
        this.icingInitializerProvider = DoubleCheck.provider(new IcingInitializerFactory(ssc::phenotypeSettings,
                ssc::optInStrings, ssc::taskRunnerNonUi, () -> ssc.audioSessionConfig().speechSettings,
                ssc::context));
        // The arguments are positional raw Providers, so their order must match LocationOracle's
        // constructor. Only the client config is memoized here, and each Lazy-returning lambda
        // makes a fresh Lazy on every get().
        this.graph = new LocationOracle(ssc::context, ssc::audioEventBus, ssc::optInStrings, ssc::gsaConfigFlags,
                ssc::routingHttpEngine, ssc::searchUrlHelper, ssc::accountProvider, ssc::locationSettings,
                ssc::phenotypeSettings, ssc::nowOptInSettings, ssc::flagReader, ssc::accountConfig,
                DoubleCheck.provider(() -> new SearchboxClientConfig(ssc.gsaConfigFlags())),
                () -> DoubleCheck.lazy(ssc::discourseContextHelper), this.appRegistryProvider,
                ssc::intentDispatcher, ssc::sourceRankingStats, ssc::preferencesWrapper, ssc::searchState,
                ssc::serviceState, ssc::workDataConnection, ssc::configProvider, ssc::searchPlateState,
                // The worker hands the installer its own UI callback beside this one; the graph
                // has no other.
                () -> null,
                () -> DoubleCheck.lazy(ssc::searchHistory), () -> DoubleCheck.lazy(ssc::searchSettings),
                ssc::extraDexRegistry, () -> ssc, () -> ssc.coreComponent().getApiProxyFactory());
    }

    /**
     * Each call builds a new worker, but the app registry, Icing initializer and session state it
     * receives are the same objects for every worker of this component.
     */
    ServiceWorker serviceWorker() {
        Context context = this.ssc.context();
        return new SearchboxWorkerImpl(context, this.ssc.audioEventBus(),
                new SearchboxLatencyLogger(this.ssc.audioEventBus()), this.ssc.searchUrlHelper(),
                DoubleCheck.lazy(this.ssc::searchSessionInfo), this.ssc.optInStrings(), this.ssc.gsaConfigFlags(),
                (AppRegistryProvider) this.appRegistryProvider.get(), DoubleCheck.lazy(this.ssc::velourManager),
                this.ssc.legacySearchController(), this.ssc.taskExecutor(), this.ssc.configProvider(),
                this.ssc.stateEventBus(), this.ssc.searchState(), this.ssc.searchboxState(),
                this.ssc.serviceState(), this.ssc.searchPlateState(), DoubleCheck.lazy(this.ssc::hotwordController),
                DoubleCheck.lazy(this.icingInitializerProvider),
                (SearchSessionState) this.graph.searchSessionStateProvider.get(), this.graph);
    }
}

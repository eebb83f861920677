/*
 * Adapts the search service's component to the search graph component interface. Each method
 * delegates to one method of the service component and asks it again on every call, so nothing is
 * cached here. The search graphs of one worker therefore see exactly what the service hands out.
 */
package com.google.android.apps.gsa.extradex.searchgraph.component;

import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.http.PrefetchThrottle;
import com.google.android.apps.gsa.search.core.http.SearchResultFetcher;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.NetworkMonitor;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.clock.Clock;

/** The search graph component over the search service's component: each binding is the service's. */
public final class SearchGraphComponentImpl implements SearchGraphComponent {
    private final SearchServiceComponent service;

    /**
     * Only the service component is kept; the builder's module, scope and executor are not read
     * here. If searchServiceComponent is unset, every later call throws a NullPointerException.
     */
    public SearchGraphComponentImpl(SearchGraphComponentBuilder builder) {
        this.service = builder.searchServiceComponent;
    }

    @Override
    public PrefetchThrottle prefetchThrottle() {
        return this.service.prefetchThrottle();
    }

    @Override
    public GsaConfigFlags gsaConfigFlags() {
        return this.service.gsaConfigFlags();
    }

    @Override
    public SearchCore searchCore() {
        return this.service.searchCore();
    }

    /**
     * Answers with the service's account provider under the dependency name gaiaHelper.
     */
    @Override
    public AccountProvider gaiaHelper() {
        return this.service.accountProvider();
    }

    @Override
    public RoutingHttpEngine routingHttpEngine() {
        return this.service.routingHttpEngine();
    }

    @Override
    public Clock clock() {
        return this.service.audioEventBus();
    }

    @Override
    public NetworkMonitor networkMonitor() {
        return this.service.getNetworkMonitor();
    }

    @Override
    public SearchUrlHelper searchUrlHelper() {
        return this.service.searchUrlHelper();
    }

    @Override
    public FileStore fileStore() {
        return this.service.fileStore();
    }

    @Override
    public TaskRunner taskRunner() {
        // SearchGraphBase posts its UI-thread steps, such as the search graph run and the result
        // hand-off, through this runner.
        return this.service.taskRunner();
    }

    @Override
    public SearchResultFetcher searchResultFetcher() {
        // SearchGraphBase uses this fetcher's result cache and clock for text searches and calls
        // it again to start the fetch.
        return this.service.searchResultFetcher();
    }
}

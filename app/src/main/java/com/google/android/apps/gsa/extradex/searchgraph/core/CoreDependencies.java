package com.google.android.apps.gsa.extradex.searchgraph.core;

import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.http.PrefetchThrottle;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.NetworkMonitor;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.clock.Clock;

/**
 * What the search graph takes from the search service: each provider of the graph's wiring hands
 * on one of these, and the graph's tasks read them by type.
 */
public interface CoreDependencies {
    PrefetchThrottle prefetchThrottle();

    GsaConfigFlags gsaConfigFlags();

    SearchCore searchCore();

    AccountProvider gaiaHelper();

    RoutingHttpEngine routingHttpEngine();

    Clock clock();

    NetworkMonitor networkMonitor();

    SearchUrlHelper searchUrlHelper();

    FileStore fileStore();

    TaskRunner taskRunner();
}

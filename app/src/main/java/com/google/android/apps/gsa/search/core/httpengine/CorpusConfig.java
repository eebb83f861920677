package com.google.android.apps.gsa.search.core.httpengine;

import com.google.android.apps.gsa.search.core.SearchCoreDependency;
import com.google.android.apps.gsa.shared.io.EngineSelector;
import com.google.android.apps.gsa.shared.io.HttpEngineConfig;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.io.UrlRewriter;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;

import dagger.Lazy;

/**
 * The module of the app's HTTP engine: the routing engine that picks an engine of the selector
 * for each request.
 */
public final class CorpusConfig {
    private CorpusConfig() {
    }

    /**
     * The routing engine sends the user agent that searchCoreDependency supplies and keeps the
     * cookies of cookieStore (read only once a request handles cookies); it is registered for
     * dumps.
     */
    static RoutingHttpEngine provideRoutingHttpEngine(HttpEngineConfig config, UrlRewriter urlRewriter,
            SearchCoreDependency searchCoreDependency, Lazy cookieStore, EngineSelector engineSelector,
            TaskRunnerNonUi taskRunner, DumpableRegistry dumpableRegistry) {
        RoutingHttpEngine engine = new RoutingHttpEngine(config, urlRewriter, searchCoreDependency, cookieStore,
                engineSelector, taskRunner);
        dumpableRegistry.register(engine);
        return engine;
    }
}

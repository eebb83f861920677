package com.google.android.apps.gsa.extradex.webview;

import dagger.producers.monitoring.ProductionComponentMonitor;
import dagger.producers.monitoring.internal.MonitorCache;
import javax.inject.Provider;

/**
 * The web view graph's monitoring module: it keeps the monitor of the graph's component, built once
 * from the monitor factories, for every producer of the graph.
 */
public final class WebViewComponent {
    final Monitors factory = new Monitors();

    /** Makes the component's monitor on the first call and hands the same one out after that. */
    static final class Monitors {
        private final MonitorCache cache = new MonitorCache();

        ProductionComponentMonitor create(Provider component, Provider monitorFactories) {
            return this.cache.monitor(component, monitorFactories);
        }
    }
}

package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import dagger.producers.monitoring.internal.MonitorCache;

/**
 * The search graph's monitoring module: it keeps the graph component's monitor, built once from
 * the monitor factories, for every task of the graph.
 */
public final class GraphModule {
  final MonitorCache monitorCache;

  public GraphModule() {
    this.monitorCache = new MonitorCache();
  }
}

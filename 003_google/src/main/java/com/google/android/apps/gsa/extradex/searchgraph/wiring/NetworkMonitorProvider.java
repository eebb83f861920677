package com.google.android.apps.gsa.extradex.searchgraph.wiring;

class NetworkMonitorProvider implements a.a.d_2 {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  NetworkMonitorProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    // Supplies the network monitor. Both NetworkSnapshotTask and NetworkCacheTask receive it.
    return a.a.k_2.b(this.dependencies.networkMonitor(), "Cannot return null from a non-@Nullable component method");
  }

}

/*
 * A Dagger factory that asks the module's dependencies for the network monitor on each get call.
 * It throws a NullPointerException when no monitor is returned.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class NetworkMonitorProvider implements Factory {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  NetworkMonitorProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    // This is captured at construction, so if module.dependencies is still null here, every get
    // fails with a NullPointerException.
    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    // Supplies the network monitor. Both NetworkSnapshotTask and ConnectivityPairTask receive it.
    return Preconditions.checkNotNull(this.dependencies.networkMonitor(), "Cannot return null from a non-@Nullable component method");
  }

}

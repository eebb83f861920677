package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * The monitor of the search graph component, which every task reports to: built once by the
 * graph module's cache from the component and its monitor factories.
 */
final class CardOptions implements Factory {
  private final GraphModule module;
  private final Provider componentProvider;
  private final Provider monitorFactories;

  CardOptions(GraphModule module, Provider componentProvider, Provider monitorFactories) {
    this.module = module;
    this.componentProvider = componentProvider;
    this.monitorFactories = monitorFactories;
  }

  @Override
  public final Object get() {
    return this.module.monitorCache.monitor(this.componentProvider, this.monitorFactories);
  }
}

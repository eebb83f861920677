package com.google.android.apps.gsa.extradex.searchgraph.wiring;

class ActionProvider implements a.a.d_2 {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  ActionProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    // Supplies the prefetch throttle, whatever the class name says. SearchRequestCallback reads it
    // at slot 4.
    return a.a.k_2.b(this.dependencies.prefetchThrottle(), "Cannot return null from a non-@Nullable component method");
  }

}

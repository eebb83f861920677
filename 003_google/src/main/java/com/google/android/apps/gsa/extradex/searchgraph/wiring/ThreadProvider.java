package com.google.android.apps.gsa.extradex.searchgraph.wiring;

class ThreadProvider implements a.a.d_2 {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  ThreadProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    // Supplies the task runner, which SearchRequestCallback reads at slot 3.
    return a.a.k_2.b(this.dependencies.taskRunner(), "Cannot return null from a non-@Nullable component method");
  }

}

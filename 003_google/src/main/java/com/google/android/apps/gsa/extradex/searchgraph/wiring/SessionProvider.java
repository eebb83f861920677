package com.google.android.apps.gsa.extradex.searchgraph.wiring;

class SessionProvider implements a.a.d_2 {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  SessionProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    // Supplies the file store, which SearchRequestCallback reads at slot 2.
    return a.a.k_2.b(this.dependencies.fileStore(), "Cannot return null from a non-@Nullable component method");
  }

}

package com.google.android.apps.gsa.extradex.searchgraph.wiring;

class IoProvider implements a.a.d_2 {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  IoProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    // Supplies the routing HTTP engine, which is shared by PipelineStep and SuggestStep.
    return a.a.k_2.b(this.dependencies.routingHttpEngine(), "Cannot return null from a non-@Nullable component method");
  }

}

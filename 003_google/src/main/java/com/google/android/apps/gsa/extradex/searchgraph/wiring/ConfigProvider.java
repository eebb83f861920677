package com.google.android.apps.gsa.extradex.searchgraph.wiring;

class ConfigProvider implements a.a.d_2 {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  ConfigProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    // Supplies the config flags, which are shared by RequestStep, ResolveStep and RankStep.
    return a.a.k_2.b(this.dependencies.gsaConfigFlags(), "Cannot return null from a non-@Nullable component method");
  }

}

package com.google.android.apps.gsa.extradex.searchgraph.wiring;

class CommandProvider implements a.a.d_2 {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final com.google.android.apps.gsa.executor.impl.CoreComponent dispatcher;

  CommandProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    this.dispatcher = module.dispatcher;
  }

  @Override
  public final Object get() {
    // Supplies the task executor that BatchQueryCallback casts from batch element 2 and submits
    // to.
    return a.a.k_2.b(this.dispatcher.taskExecutor(), "Cannot return null from a non-@Nullable component method");
  }

}

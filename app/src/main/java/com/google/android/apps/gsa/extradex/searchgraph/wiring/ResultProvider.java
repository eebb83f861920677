/*
 * Supplies the task graph from the module's dispatcher component, reading module.dispatcher once
 * at construction; get rejects a null taskGraph() with NullPointerException. The component uses it
 * both as a producer input and for getTaskGraph.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class ResultProvider implements Factory {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final com.google.android.apps.gsa.executor.impl.CoreComponent dispatcher;

  ResultProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    this.dispatcher = module.dispatcher;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.dispatcher.taskGraph(), "Cannot return null from a non-@Nullable component method");
  }

}

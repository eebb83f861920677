/*
 * Supplies the routing HTTP engine from the captured dependencies on each get; PipelineStep uses
 * it both to send and for its chunk pool, and a null engine fails here with a
 * NullPointerException.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class IoProvider implements Factory {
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
    return Preconditions.checkNotNull(this.dependencies.routingHttpEngine(), "Cannot return null from a non-@Nullable component method");
  }

}

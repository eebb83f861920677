/*
 * A Dagger factory that returns the task runner from the module's dependencies on each get call.
 * It throws a NullPointerException when that runner is null.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class ThreadProvider implements Factory {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  ThreadProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    // This is captured once at construction, so later changes to module.dependencies are not seen.
    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    // Supplies the task runner, which SearchRequestCallback reads at slot 3.
    return Preconditions.checkNotNull(this.dependencies.taskRunner(), "Cannot return null from a non-@Nullable component method");
  }

}

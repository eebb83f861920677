/*
 * Hands the graph the prefetch throttle from the dependencies captured at construction; a null
 * answer throws a NullPointerException with the given message.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class ActionProvider implements Factory {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  ActionProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    // Read once here, so the module's dependencies must be in place before the component builds
    // this provider.
    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    // Supplies the prefetch throttle, whatever the class name says. SearchRequestCallback reads it
    // at slot 4.
    return Preconditions.checkNotNull(this.dependencies.prefetchThrottle(), "Cannot return null from a non-@Nullable component method");
  }

}

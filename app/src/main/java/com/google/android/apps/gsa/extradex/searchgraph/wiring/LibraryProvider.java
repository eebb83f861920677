/*
 * A Dagger factory that returns the clock from the module's dependencies on every get call. It
 * throws a NullPointerException when the clock is null.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class LibraryProvider implements Factory {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  LibraryProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    // This is read once at construction, and get then asks this captured object for the clock each
    // time.
    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    // Supplies the clock to TimestampTask, whose output becomes slot 0 of SearchRequestCallback.
    return Preconditions.checkNotNull(this.dependencies.clock(), "Cannot return null from a non-@Nullable component method");
  }

}

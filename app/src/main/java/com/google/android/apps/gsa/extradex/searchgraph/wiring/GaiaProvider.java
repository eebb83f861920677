/*
 * Supplies gaiaHelper() from the module's dependencies; get throws NullPointerException with the
 * given message instead of returning null.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class GaiaProvider implements Factory {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  GaiaProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    // The reference is taken once here, so module.dependencies must already be set, and a later
    // assignment to it does not reach this provider.
    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.dependencies.gaiaHelper(), "Cannot return null from a non-@Nullable component method");
  }

}

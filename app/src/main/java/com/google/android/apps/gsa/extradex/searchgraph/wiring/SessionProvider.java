/*
 * Dagger factory that hands out the file store taken from the module's dependencies; if that call
 * returns null, Preconditions.checkNotNull throws rather than passing null on.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class SessionProvider implements Factory {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  SessionProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    // The dependencies reference is read from the module only here, at construction, so get()
    // keeps using it even if module.dependencies is reassigned later.
    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    // Supplies the file store, which SearchRequestCallback reads at slot 2.
    return Preconditions.checkNotNull(this.dependencies.fileStore(), "Cannot return null from a non-@Nullable component method");
  }

}

/*
 * Supplies searchUrlHelper() from the module's dependencies; get throws NullPointerException with
 * the given message instead of returning null. The component adapts it for both CombinedFetchTask
 * and RequestStep.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class SearchUrlHelperProvider implements Factory {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  SearchUrlHelperProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    // The reference is taken once here, so module.dependencies must already be set.
    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(this.dependencies.searchUrlHelper(), "Cannot return null from a non-@Nullable component method");
  }

}

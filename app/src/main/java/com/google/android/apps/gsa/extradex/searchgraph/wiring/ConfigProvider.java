/*
 * Supplies the config flags, asking the captured dependencies again on each get rather than
 * caching; a null answer throws a NullPointerException.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

class ConfigProvider implements Factory {
  final SearchGraphComponent outer;
  final SearchGraphModule module;

  private final SearchGraphDependencies dependencies;

  ConfigProvider(SearchGraphComponent outer, SearchGraphModule module) {
    this.outer = outer;
    this.module = module;

    // If the module's dependencies are null here, construction still succeeds and the failure
    // comes at the first get.
    this.dependencies = module.dependencies;
  }

  @Override
  public final Object get() {
    // Supplies the config flags, which are shared by RequestStep, ResolveStep and RankStep.
    return Preconditions.checkNotNull(this.dependencies.gsaConfigFlags(), "Cannot return null from a non-@Nullable component method");
  }

}

/*
 * Dagger factory that supplies ExtraDexTables.featureModuleMap, which maps each feature to its dex
 * module; an empty module name means the main dex.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.common.collect.ImmutableMap;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum FeatureModuleMapProvider implements Factory {
  /**
   * The only constant, so every injection shares this one factory.
   */
  INSTANCE;

  @Override
  public final Object get() {
    // Every call returns the same static featureModuleMap object.
    return Preconditions.checkNotNull(ExtraDexTables.featureModuleMap, "Cannot return null from a non-@Nullable @Provides method");
  }
}

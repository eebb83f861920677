/*
 * Dagger factory singleton whose get() returns the keys of ExtraDexTables.featureModuleMap as an
 * ImmutableSet, kept in that map's insertion order.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.common.collect.ImmutableSet;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum FeatureNamesProvider implements Factory {
  INSTANCE;

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(ImmutableSet.copyOf(ExtraDexTables.featureModuleMap.keySet()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

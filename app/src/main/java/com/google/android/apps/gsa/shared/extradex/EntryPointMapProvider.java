/*
 * Dagger factory that supplies ExtraDexTables.entryPointClasses, the map from each feature name to
 * its EntryPoint class name, after a non-null check.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.common.collect.ImmutableMap;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum EntryPointMapProvider implements Factory {
  /**
   * The only constant, so every injection shares this one factory.
   */
  INSTANCE;

  @Override
  public final Object get() {
    // Every call returns the same static entryPointClasses object.
    return Preconditions.checkNotNull(ExtraDexTables.entryPointClasses, "Cannot return null from a non-@Nullable @Provides method");
  }
}

package com.google.android.apps.gsa.shared.extradex;

import com.google.common.collect.av;

/**
 * Singleton provider whose value comes from featureModuleMap, not from the featureNames array.
 */
public enum FeatureNamesProvider implements app.ServiceLocator.Provider {
  INSTANCE;

  @Override
  public final Object get() {
    return (av) app.ServiceLocator.Preconditions.checkNotNull(ExtraDexTables.featureModuleMap.aKo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

package com.google.android.apps.gsa.shared.extradex;

import com.google.common.collect.ah;

public enum FeatureModuleMapProvider implements app.ServiceLocator.Provider {
  INSTANCE;

  @Override
  public final Object get() {
    // Every call returns the same static featureModuleMap object.
    return (ah) app.ServiceLocator.Preconditions.checkNotNull(ExtraDexTables.featureModuleMap, "Cannot return null from a non-@Nullable @Provides method");
  }
}

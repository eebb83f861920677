package com.google.android.apps.gsa.shared.extradex;

import com.google.common.collect.ah;

public enum EntryPointMapProvider implements app.ServiceLocator.Provider {
  INSTANCE;

  @Override
  public final Object get() {
    // Every call returns the same static entryPointClasses object.
    return (ah) app.ServiceLocator.Preconditions.checkNotNull(ExtraDexTables.entryPointClasses, "Cannot return null from a non-@Nullable @Provides method");
  }
}

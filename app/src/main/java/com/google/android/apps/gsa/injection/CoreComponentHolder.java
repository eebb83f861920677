package com.google.android.apps.gsa.injection;

import com.google.android.apps.gsa.di.Provider;

public interface CoreComponentHolder extends Provider {
  /**
   * Returns the root graph; every CoreComponent binding is reached through this call.
   */
  CoreComponent getCoreComponent();

  /** The objects that the plug-ins share; one set for the whole app. */
  default SharedComponent getSharedComponent() {
    return SharedComponent.INSTANCE;
  }
}

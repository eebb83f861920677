package com.google.android.apps.gsa.search.core.voice;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.google.LocationSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LocationProvider2 on each get(). The raw providers must yield LocationSettings and
 * LocationOracleCore, or the casts throw ClassCastException.
 */
public final class LocationProviderFactory implements Factory {
  private final Provider settingsProvider;
  private final Provider sourceProvider;

  public LocationProviderFactory(Provider settingsProvider, Provider sourceProvider) {
    this.settingsProvider = settingsProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public final Object get() {
    return new LocationProvider2(
        (LocationSettings) settingsProvider.get(), (LocationOracleCore) sourceProvider.get());
  }
}

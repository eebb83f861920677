/*
 * Dagger factory that exposes the MainDexNetworkMonitor instance as the NetworkMonitor binding,
 * fetching it from the injected provider on each get() and throwing NullPointerException with the
 * given message if that provider yields null.
 */
package com.google.android.apps.gsa.search.core.httpengine;

import com.google.android.apps.gsa.shared.io.NetworkMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkMonitorProvider implements Factory {
  private final Provider mainDexProvider;

  @Override
  public final Object get() {
    MainDexNetworkMonitor mainDex = (MainDexNetworkMonitor) mainDexProvider.get();
    return (NetworkMonitor) Preconditions.checkNotNull(mainDex,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public NetworkMonitorProvider(Provider mainDexProvider) {
    this.mainDexProvider = mainDexProvider;
  }
}

/*
 * Wraps the provided release state in a new LazyPluginMapper on every get call and returns it as a
 * PluginConfig, so callers each receive their own mapper over the shared state.
 */
package com.google.android.apps.gsa.velour.jar;

import com.google.android.apps.gsa.shared.velour.PluginConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VelourRegistryProvider implements Factory<PluginConfig> {
  private final Provider configProvider;

  @Override
public final PluginConfig get() {
    VelourReleaseState config = (VelourReleaseState) configProvider.get();
    return (PluginConfig) Preconditions.checkNotNull(new LazyPluginMapper(config), "Cannot return null from a non-@Nullable @Provides method");
  }

  public VelourRegistryProvider(Provider configProvider) {
    this.configProvider = configProvider;
  }
}

/*
 * Supplies the JarRepository by delegating to VelourDumpableFactory with a JarStore, a
 * FutureSource, a DumpableRegistry and the release state, each cast from its provider. Each get
 * call builds a new repository and registers it again. If the factory returns null, checkNotNull
 * throws with the given message.
 */
package com.google.android.apps.gsa.velour.jar;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.velour.JarStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DumpableProvider implements Factory<JarRepository> {
  private final Provider moduleProvider;
  private final Provider executorProvider;
  private final Provider registryProvider;
  private final Provider configProvider;

  @Override
public final JarRepository get() {
    return Preconditions.checkNotNull(VelourDumpableFactory.createDumpable((JarStore) moduleProvider.get(), (FutureSource) executorProvider.get(), (DumpableRegistry) registryProvider.get(), (VelourReleaseState) configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Providers are held unread until get is called.
   */
  public DumpableProvider(Provider moduleProvider, Provider executorProvider, Provider registryProvider, Provider configProvider) {
    this.moduleProvider = moduleProvider;
    this.executorProvider = executorProvider;
    this.registryProvider = registryProvider;
    this.configProvider = configProvider;
  }
}

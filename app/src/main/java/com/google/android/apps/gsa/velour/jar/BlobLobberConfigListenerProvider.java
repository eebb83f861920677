/*
 * Builds a new BlobLobberConfigListener on each get call from ten injected providers, casting each
 * provided value to the constructor's parameter type. Arguments are passed in the listener
 * constructor's order, so the two FutureSource providers must not be swapped: the first feeds the
 * BlobLobber future and the second the BlobLobberModule future. No listener instance is kept here,
 * so repeated calls give separate listeners.
 */
package com.google.android.apps.gsa.velour.jar;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlobLobberConfigListenerProvider implements Factory<BlobLobberConfigListener> {
  private final Provider context;
  private final Provider gsaConfig;
  private final Provider taskRunner;
  private final Provider configFlags;
  private final Provider dynamicLoader;
  /**
   * Supplies the FutureSource whose result the listener casts to BlobLobber.
   */
  private final Provider bloblobberProvider;
  /**
   * Supplies the FutureSource whose result the listener casts to BlobLobberModule.
   */
  private final Provider blobLobberModule;
  private final Provider syncScheduler;
  private final Provider velourConfigStore;
  private final Provider velourManager;

  @Override
public final BlobLobberConfigListener get() {
    return new BlobLobberConfigListener(
        (Context) this.context.get(),
        (ConfigProvider) this.gsaConfig.get(),
        (TaskRunnerNonUi) this.taskRunner.get(),
        (GsaConfigFlags) this.configFlags.get(),
        (ExtraDexRegistry) this.dynamicLoader.get(),
        (FutureSource) this.bloblobberProvider.get(),
        (FutureSource) this.blobLobberModule.get(),
        (BackgroundTaskScheduler) this.syncScheduler.get(),
        (VelourReleaseState) this.velourConfigStore.get(),
        (JarRepository) this.velourManager.get());
  }

  /**
   * Providers are stored without being called, and their values are fetched only when get runs.
   */
  public BlobLobberConfigListenerProvider(
      Provider context,
      Provider gsaConfig,
      Provider taskRunner,
      Provider configFlags,
      Provider dynamicLoader,
      Provider bloblobberProvider,
      Provider blobLobberModule,
      Provider syncScheduler,
      Provider velourConfigStore,
      Provider velourManager) {
    this.context = context;
    this.gsaConfig = gsaConfig;
    this.taskRunner = taskRunner;
    this.configFlags = configFlags;
    this.dynamicLoader = dynamicLoader;
    this.bloblobberProvider = bloblobberProvider;
    this.blobLobberModule = blobLobberModule;
    this.syncScheduler = syncScheduler;
    this.velourConfigStore = velourConfigStore;
    this.velourManager = velourManager;
  }
}

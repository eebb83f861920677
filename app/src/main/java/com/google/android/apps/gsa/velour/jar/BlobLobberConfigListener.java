/*
 * Reacts to a downloaded server config by pushing its release config into the shared release
 * state. It then resolves two loaded modules, passes the added and removed jar ids to the module,
 * and re-registers the jar repository. When two flags allow it, it also loads the on-device web
 * suggest feature so that feature can register a blob client with the loaded blob lobber.
 * setEnabled resets the release state to null and clears the module cache. Both paths get the
 * modules through ExtraDexRegistry.awaitFuture, and a StorageException there stops the work after
 * logging.
 */
package com.google.android.apps.gsa.velour.jar;

import android.content.Context;

import com.google.android.apps.gsa.bloblobber.BlobLobber;
import com.google.android.apps.gsa.bloblobber.BlobLobberModule;
import com.google.android.apps.gsa.ondevicewebsuggest.OnDeviceWebSuggestComponent;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.EligibilityListener;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.dynamicupdate.proto.DynamicUpdateConfig;
import com.google.dynamicupdate.proto.ReleaseConfig;
import com.google.gsa.config.server.proto.messages.ConfigResponse;

import java.util.Arrays;

/**
 * Listens for changes to the server-side config, and applies any changes as necessary.
 */
public class BlobLobberConfigListener implements EligibilityListener {
  private final Context mContext;
  private final ConfigProvider gsaConfig;
  private final TaskRunnerNonUi taskRunner;
  private final GsaConfigFlags configFlags;
  private final ExtraDexRegistry dynamicLoader;
  /**
   * Its future is cast to BlobLobber in onResult, while the similarly named field below yields the
   * BlobLobberModule.
   */
  private final FutureSource bloblobberModule;
  private final FutureSource blobLobberModule;
  private final BackgroundTaskScheduler syncScheduler;
  private final VelourReleaseState velourConfigStore;
  private final JarRepository velourManager;

  public BlobLobberConfigListener (
      Context context,
      ConfigProvider config,
      TaskRunnerNonUi executor,
      GsaConfigFlags flags,
      ExtraDexRegistry registry,
      FutureSource bloblobber,
      FutureSource moduleLoader,
      BackgroundTaskScheduler scheduler,
      VelourReleaseState releaseState,
      JarRepository velourStorage) {
    mContext              = context;
    gsaConfig             = config;
    taskRunner            = executor;
    configFlags           = flags;
    dynamicLoader         = registry;
    bloblobberModule      = bloblobber;
    blobLobberModule      = moduleLoader;
    syncScheduler         = scheduler;
    velourConfigStore     = releaseState;
    velourManager         = velourStorage;
  }

  @Override
  public final int getEligibility() {
    return 6;
  }

  @Override
  public final void onResult(ConfigResponse response, boolean configEligible) {
    final DynamicUpdateConfig newConfig = response.dynamicUpdateConfig;
    // Responses without a dynamic update config are logged and dropped, leaving release state, jar
    // ids and sync scheduling untouched.
    if (newConfig == null) {
      Logger2.logWarning("BlobLobberConfigChangeL", "Got null dynamic update config in downloaded config");
      return;
    }
    ReleaseConfig config = newConfig.releaseConfig;
    // Release state is applied before the modules load, so it is updated even when loading fails
    // below.
    velourConfigStore.applyReleaseState(config);
    BlobLobber blobLobber = null;
    BlobLobberModule blobLobberModule = null;
    // Both futures must resolve, because a StorageException from either abandons the jar-id
    // update, registration, suggest setup and sync scheduling.
    try {
      blobLobber = (BlobLobber) ExtraDexRegistry.awaitFuture(
          bloblobberModule.getFuture(), false);
      blobLobberModule = (BlobLobberModule) ExtraDexRegistry
          .awaitFuture(this.blobLobberModule.getFuture(), false);
    } catch (StorageException e) {
      Logger2.logError("BlobLobberConfigChangeL", "Error loading BlobLobber", e);
      return;
    }
    // The jar id arrays from the config are wrapped as lists in their original order.
    blobLobberModule.updateJarIds(
        Arrays.asList(newConfig.addedJarIds),
        Arrays.asList(newConfig.removedJarIds));
    velourManager.ensureRegistered();
    // The blob client is set up only when flag 634 is on and flag 1087 is off, and a null
    // component from a failed load is skipped.
    if (configFlags.getBoolean(634)
        && !configFlags.getBoolean(1087)) {
      OnDeviceWebSuggestComponent compnent = loadOnDeviceWebSuggest();
      if (compnent != null) {
        compnent.maybeRegisterBlobClient(mContext,
            gsaConfig.getPreferences(), taskRunner,
            configFlags, blobLobber);
      }
    }
    // When the caller reports the config as not eligible, a sync task is scheduled with zero
    // delay.
    if (!configEligible) {
      syncScheduler.runAfter("bloblobber_sync", 0L);
    }
  }

  /**
   * Loads the feature synchronously through the registry, logging a StorageException and returning
   * null, which onResult checks for.
   */
  private final OnDeviceWebSuggestComponent loadOnDeviceWebSuggest() {
    OnDeviceWebSuggestComponent component = null;
    try {
      component = (OnDeviceWebSuggestComponent) dynamicLoader
          .getFeatureSync(OnDeviceWebSuggestComponent.loader);
    } catch (StorageException e) {
      Logger2.logErrorFormat("BlobLobberConfigChangeL", e, "Error loading OnDeviceWebSuggest", new Object[0]);
    }
    return component;
  }

  @Override
  public final void setEnabled(boolean enable) {
    // Passing null resets the release state before the module cache is cleared; if the module
    // fails to load, the error is logged and the cache is left as it is.
    velourConfigStore.applyReleaseState(null);
    try {
      BlobLobberModule blobLobberModule = (BlobLobberModule) ExtraDexRegistry
          .awaitFuture(this.blobLobberModule.getFuture(), false);
      blobLobberModule.clearCache();
    } catch (StorageException e) {
      Logger2.logErrorFormat("BlobLobberConfigChangeL", e, "Error loading BlobLobber", new Object[0]);
    }
  }
}

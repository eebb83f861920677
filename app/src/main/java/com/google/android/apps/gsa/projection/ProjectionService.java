/*
 * A bound service that chooses a path on each bind from the demand_space_api_version extra. With a
 * zero or missing value it waits for the projectedmode module and delegates to the jar's car
 * activity service. With any other value it loads the module asynchronously, starts a demand
 * projection controller in a UI callback and returns a plain Binder. getClassLoader defers to a
 * PluginContextWrapper whose loader is pointed at the jar's loader, and onUnbind tears down
 * whichever path is active.
 */
package com.google.android.apps.gsa.projection;

import com.google.common.base.Preconditions;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.libraries.velour.PluginContextWrapper;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.Lazy;

/**
 * Loads the projectedmode extradex and either routes the action to the SearchCarActivityService
 * implementation from the jar or to the DemandProjectionController implementation.
 */
public abstract class ProjectionService extends com.google.android.apps.gsa.shared.service.BaseService {

  /**
   * Set only on the version-0 path; onUnbind checks it to decide whether to forward the unbind and
   * destroy the service.
   */
  private Service carService;

  /** True while a demand projection client is bound. */
  private boolean demandBound;

  DemandProjectionController demandController;
  ProjectedModeModule projectedModule;
  ExtraDexRegistry extradexLoader;
  TaskExecutor uiTaskRunner;
  Lazy accountSupplier;
  SoundManager audioInput;
  PluginContextWrapper pluginContext;
  GsaConfigFlags flags;

  @Override
  public void onCreate() {
    super.onCreate();
    ProjectionServiceInjector injector =
        ComponentLocator.get(this.getApplicationContext(), ProjectionServiceInjector.class);
    injector.inject(this);
    // This call comes after inject because extradexLoader is null until injection runs.
    extradexLoader.unloadFeature(ProjectedModeModule.loader);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void attachBaseContext(final Context baseContext) {
    // The wrapper must exist before super.attachBaseContext so that base-context calls go through
    // it; getClassLoader also dereferences it.
    this.pluginContext = new PluginContextWrapper(baseContext);
    super.attachBaseContext(pluginContext);
  }

  @Override
  public ClassLoader getClassLoader() {
    return pluginContext.getClassLoader();
  }

  @Override
  public IBinder onBind(Intent intent) {
    int demandSpaceApiVersion = intent.getIntExtra("demand_space_api_version", 0);
    Logger2.i("ProjectionService",
        "onBind(): demandSpaceApiVersion: %d", demandSpaceApiVersion);

    if (demandSpaceApiVersion == 0) {
      // Version is unspecified. Assume the connection is for SearchCarActivityService, not
      // demand projection.
      this.projectedModule = loadProjectedModule();
      this.carService = projectedModule.createSearchCarActivityService();
      // checkState throws IllegalStateException when the jar's service cannot take the plugin
      // context, before onCreate or onBind run on it.
      Preconditions.checkState(carService instanceof ContextAttachable);
      ((ContextAttachable) carService).attachContext(pluginContext);
      carService.onCreate();
      return carService.onBind(intent);
    }

    // Assume the connection is for demand projection.
    demandBound = true;
    uiTaskRunner.addUiCallback(getExtradexFuture(),
        new NamedUiFutureCallback("Projected mode extradex load") {
      @Override
      public void onSuccess(Object result) {
        Logger2.i("ProjectionService", "Successfully loaded projected mode extradex");
        // The load finishes later, so by then the client may have unbound (demandBound is false)
        // or a controller may already exist; in either case no new controller is created.
        if (!demandBound || demandController != null) {
          return;
        }
        projectedModule = (ProjectedModeModule) result;
        demandController = projectedModule.createDemandProjectionController(pluginContext,
            uiTaskRunner, accountSupplier, audioInput, flags);
        demandController.start();
      }

      @Override
      public void onFailure(Throwable t) {
        Logger2.w("ProjectionService", t, "onBind(): Error loading projectedmode extradex");
        throw new RuntimeException("Error loading projectedmode extradex", t);
      }
    });

    return new Binder();
  }

  @Override
  public boolean onUnbind(Intent intent) {
    // With no car service the result defaults to true, which makes the system call onRebind on a
    // later bind, and onRebind restarts the demand path.
    boolean rebind = carService != null ? carService.onUnbind(intent) : true;
    if (carService != null) {
      carService.onDestroy();
      carService = null;
    }
    // demandBound is cleared so that a load callback still pending afterwards sees the client as
    // gone and creates no controller.
    demandBound = false;
    if (demandController != null) {
      demandController.stop();
      demandController = null;
    }
    return rebind;
  }

  @Override
  public void onRebind(Intent intent) {
    super.onRebind(intent);
    // A demand projection client bound again gets its controller back, as on its first bind.
    if (intent.getIntExtra("demand_space_api_version", 0) != 0) {
      onBind(intent);
    }
  }

  final ListenableFuture getExtradexFuture() {
    return extradexLoader.getFeatureFuture(ProjectedModeModule.loader);
  }

  final ProjectedModeModule loadProjectedModule() {
    // begin and end bracket the load, with end in finally so it still runs when awaiting throws.
    DebugLevels.begin();
    try {
      ProjectedModeModule projected =
          (ProjectedModeModule) ExtraDexRegistry.awaitFuture(getExtradexFuture(), true);
      // Pointing the wrapper at the jar's class loader makes getClassLoader return it, so classes
      // from the jar resolve through this service's context.
      pluginContext.pluginClassLoader = projected.getClass().getClassLoader();
      return projected;
    } catch (StorageException e) {
      Logger2.w("ProjectionService", e, "onBind(): Error loading projectedmode extradex");
      throw new RuntimeException("Error loading projectedmode extradex", e);
    } finally {
      DebugLevels.end();
    }
  }
}

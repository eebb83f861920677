package com.google.android.apps.gsa.velvet.imageviewer;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.base.Function;
import dagger.Lazy;
import javax.inject.Provider;

/**
 * Builds the ImageViewer from the loaded module.
 */
final class ImageViewerFactory$3 implements Function {
   ImageViewerFactory$3(Context context, TaskRunnerNonUi taskRunner, GsaConfigFlags configFlags, Provider ioProvider, Provider gaiaProvider, Lazy firstProvider, Lazy secondProvider) {
      this.context = context;
      this.taskRunner = taskRunner;
      this.configFlags = configFlags;
      this.ioProvider = ioProvider;
      this.gaiaProvider = gaiaProvider;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }

   final Context context;
   final TaskRunnerNonUi taskRunner;
   final GsaConfigFlags configFlags;
   final Provider ioProvider;
   final Provider gaiaProvider;
   final Lazy firstProvider;
   final Lazy secondProvider;

   @Override
   public final Object apply(Object moduleObject) {
      ImageViewerModule module = (ImageViewerModule)moduleObject;
      Context context = this.context;
      TaskRunnerNonUi taskRunner = this.taskRunner;
      GsaConfigFlags configFlags = this.configFlags;
      // The HTTP engine and account provider are fetched from their providers only at this point,
      // after the module has loaded, not when the factory is created.
      RoutingHttpEngine httpEngine = (RoutingHttpEngine)this.ioProvider.get();
      AccountProvider accountProvider = (AccountProvider)this.gaiaProvider.get();
      // The two lazy values are passed through as given, without being read here.
      Lazy firstLazy = this.firstProvider;
      Lazy secondLazy = this.secondProvider;
      return module.getImageViewer(context, taskRunner, configFlags, httpEngine, accountProvider, firstLazy, secondLazy);
   }
}

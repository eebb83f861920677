package com.google.android.apps.gsa.velvet.imageviewer;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.Lazy;
import javax.inject.Provider;

/**
 * FutureSource over the image viewer load. The dependencies are captured at construction, and
 * every getFuture call asks the registry again and builds a new transform.
 */
final class ImageViewerFactory$1 implements FutureSource {
   ImageViewerFactory$1(ExtraDexRegistry loader, Context context, TaskRunnerNonUi taskRunner, GsaConfigFlags configFlags, Provider ioProvider, Provider gaiaProvider, Lazy firstProvider, Lazy secondProvider) {
      this.loader = loader;
      this.context = context;
      this.taskRunner = taskRunner;
      this.configFlags = configFlags;
      this.ioProvider = ioProvider;
      this.gaiaProvider = gaiaProvider;
      this.firstProvider = firstProvider;
      this.secondProvider = secondProvider;
   }

   final ExtraDexRegistry loader;
   final Context context;
   final TaskRunnerNonUi taskRunner;
   final GsaConfigFlags configFlags;
   final Provider ioProvider;
   final Provider gaiaProvider;
   final Lazy firstProvider;
   final Lazy secondProvider;

   @Override
   public final ListenableFuture getFuture() {
      return ImageViewerFactory.createImageViewerFuture(this.loader, this.context, this.taskRunner, this.configFlags, this.ioProvider, this.gaiaProvider, this.firstProvider, this.secondProvider);
   }
}

package com.google.android.apps.gsa.velvet.imageviewer;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.Lazy;
import javax.inject.Provider;

public class ImageViewerFactory {
   /**
    * Returns a future ImageViewer: the module is fetched first, then getImageViewer runs with the
    * given dependencies. A module load failure fails the returned future.
    */
   static ListenableFuture createImageViewerFuture(ExtraDexRegistry registry, Context context, TaskRunnerNonUi taskRunner, GsaConfigFlags configFlags, Provider ioProvider, Provider gaiaProvider, Lazy firstProvider, Lazy secondProvider) {
      ListenableFuture moduleFuture = registry.getFeatureFuture(ImageViewerModule.moduleKey);
      return Futures.transform(moduleFuture, new ImageViewerFactory$3(context, taskRunner, configFlags, ioProvider, gaiaProvider, firstProvider, secondProvider));
   }
}

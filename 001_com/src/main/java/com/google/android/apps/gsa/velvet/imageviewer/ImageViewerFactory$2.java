package com.google.android.apps.gsa.velvet.imageviewer;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.base.Supplier;

/**
 * Supplier form of the same load. get() returns a new ListenableFuture of the ImageViewer on each
 * call, not the viewer itself.
 */
final class ImageViewerFactory$2 implements Supplier {
   ImageViewerFactory$2(ExtraDexRegistry loader, Context context, TaskRunnerNonUi taskRunner, GsaConfigFlags configFlags, d.a.a_2 ioProvider, d.a.a_2 gaiaProvider, a.a_2 firstProvider, a.a_2 secondProvider) {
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
   final d.a.a_2 ioProvider;
   final d.a.a_2 gaiaProvider;
   final a.a_2 firstProvider;
   final a.a_2 secondProvider;

   @Override
   public final Object get() {
      return ImageViewerFactory.createImageViewerFuture(this.loader, this.context, this.taskRunner, this.configFlags, this.ioProvider, this.gaiaProvider, this.firstProvider, this.secondProvider);
   }
}

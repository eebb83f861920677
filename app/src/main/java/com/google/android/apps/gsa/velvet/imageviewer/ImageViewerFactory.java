/*
 * Builds an image viewer asynchronously. The registry is asked for the ImageViewerModule, and once
 * that loads, ImageViewerCreator passes the held dependencies to module.getImageViewer.
 * ImageViewerFutureSource and ImageViewerFutureSupplier carry the same seven dependencies plus the
 * registry, and expose the build as a FutureSource or a Guava Supplier. Each call through them
 * starts a new future via createImageViewerFuture. The I/O and account providers are resolved only
 * inside the transform, after the module has loaded, while the two Lazy values pass through
 * unopened.
 */
package com.google.android.apps.gsa.velvet.imageviewer;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.Lazy;
import javax.inject.Provider;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.common.base.Function;
import com.google.common.base.Supplier;

public class ImageViewerFactory {
   /**
    * The returned future fails if the module load fails, and otherwise holds what getImageViewer
    * returned. Calling this twice asks the registry twice.
    */
   static ListenableFuture createImageViewerFuture(ExtraDexRegistry registry, Context context, TaskRunnerNonUi taskRunner, GsaConfigFlags configFlags, Provider ioProvider, Provider gaiaProvider, Lazy firstProvider, Lazy secondProvider) {
      ListenableFuture moduleFuture = registry.getFeatureFuture(ImageViewerModule.moduleKey);
      return Futures.transform(moduleFuture, new ImageViewerCreator(context, taskRunner, configFlags, ioProvider, gaiaProvider, firstProvider, secondProvider));
   }

   /**
    * Adapter handed out by ImageViewerProviderFactory; getFuture keeps no result, so each call
    * requests the module again.
    */
   static final class ImageViewerFutureSource implements FutureSource {
      ImageViewerFutureSource(ExtraDexRegistry loader, Context context, TaskRunnerNonUi taskRunner, GsaConfigFlags configFlags, Provider ioProvider, Provider gaiaProvider, Lazy firstProvider, Lazy secondProvider) {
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

   /**
    * Holds the same dependencies as ImageViewerFutureSource, exposed as a Supplier for
    * ImageViewerSupplierFactory. Each get returns a fresh future, typed as Object.
    */
   static final class ImageViewerFutureSupplier implements Supplier {
      ImageViewerFutureSupplier(ExtraDexRegistry loader, Context context, TaskRunnerNonUi taskRunner, GsaConfigFlags configFlags, Provider ioProvider, Provider gaiaProvider, Lazy firstProvider, Lazy secondProvider) {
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
      public final Object get() {
         return ImageViewerFactory.createImageViewerFuture(this.loader, this.context, this.taskRunner, this.configFlags, this.ioProvider, this.gaiaProvider, this.firstProvider, this.secondProvider);
      }
   }

   /**
    * Transform step run when the module future succeeds; it holds everything getImageViewer needs
    * except the module itself.
    */
   static final class ImageViewerCreator implements Function {
      ImageViewerCreator(Context context, TaskRunnerNonUi taskRunner, GsaConfigFlags configFlags, Provider ioProvider, Provider gaiaProvider, Lazy firstProvider, Lazy secondProvider) {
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
         // The providers are resolved here rather than at construction. Depending on their
         // bindings, each viewer creation may fetch a new HTTP engine and account provider.
         RoutingHttpEngine httpEngine = (RoutingHttpEngine)this.ioProvider.get();
         AccountProvider accountProvider = (AccountProvider)this.gaiaProvider.get();
         // The Lazy wrappers are handed on unopened, so the module decides whether their values
         // are ever computed.
         Lazy firstLazy = this.firstProvider;
         Lazy secondLazy = this.secondProvider;
         return module.getImageViewer(context, taskRunner, configFlags, httpEngine, accountProvider, firstLazy, secondLazy);
      }
   }
}

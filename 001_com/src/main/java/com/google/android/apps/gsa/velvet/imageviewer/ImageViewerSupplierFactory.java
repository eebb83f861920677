package com.google.android.apps.gsa.velvet.imageviewer;

import a.a.k_2;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.base.Supplier;

/**
 * Provides a Supplier of image viewer futures. Registry, context, task runner and flags are
 * resolved on each get(). The io and account providers are kept and resolved only when a viewer is
 * built.
 */
public final class ImageViewerSupplierFactory implements a.a.d_2 {
   private final d.a.a_2 contextProvider;
   private final d.a.a_2 firstOptionalProvider;
   private final d.a.a_2 gaiaProvider;
   private final d.a.a_2 configFlagsProvider;
   private final d.a.a_2 taskRunnerProvider;
   private final d.a.a_2 ioProvider;
   private final d.a.a_2 loaderProvider;
   private final d.a.a_2 secondOptionalProvider;

   @Override
   public final Object get() {
      ExtraDexRegistry registry = (ExtraDexRegistry)this.loaderProvider.get();
      Context context = (Context)this.contextProvider.get();
      TaskRunnerNonUi taskRunner = (TaskRunnerNonUi)this.taskRunnerProvider.get();
      GsaConfigFlags configFlags = (GsaConfigFlags)this.configFlagsProvider.get();
      d.a.a_2 ioProvider = this.ioProvider;
      d.a.a_2 gaiaProvider = this.gaiaProvider;
      // The optional providers are wrapped here and reach getImageViewer as firstLazy and
      // secondLazy.
      a.a_2 firstLazy = a.a.c_2.d(this.firstOptionalProvider);
      a.a_2 secondLazy = a.a.c_2.d(this.secondOptionalProvider);
      // Each get() builds a new Supplier.
      Supplier supplier = (Supplier)k_2.b(new ImageViewerFactory$2(registry, context, taskRunner, configFlags, ioProvider, gaiaProvider, firstLazy, secondLazy), "Cannot return null from a non-@Nullable @Provides method");
      return supplier;
   }

   public ImageViewerSupplierFactory(d.a.a_2 loaderProvider, d.a.a_2 contextProvider, d.a.a_2 taskRunnerProvider, d.a.a_2 configFlagsProvider, d.a.a_2 ioProvider, d.a.a_2 gaiaProvider, d.a.a_2 firstOptionalProvider, d.a.a_2 secondOptionalProvider) {
      this.loaderProvider = loaderProvider;
      this.contextProvider = contextProvider;
      this.taskRunnerProvider = taskRunnerProvider;
      this.configFlagsProvider = configFlagsProvider;
      this.ioProvider = ioProvider;
      this.gaiaProvider = gaiaProvider;
      this.firstOptionalProvider = firstOptionalProvider;
      this.secondOptionalProvider = secondOptionalProvider;
   }
}

/*
 * Dagger factory that produces an ImageViewerFactory.ImageViewerFutureSupplier, which starts a
 * fresh image viewer load on every get. The registry, context, task runner and config flags are
 * resolved when this factory's get runs. The I/O and account providers stay unresolved until the
 * module loads, and the two optional providers become DoubleCheck lazies computed at most once
 * each.
 */
package com.google.android.apps.gsa.velvet.imageviewer;

import dagger.Lazy;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.base.Supplier;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ImageViewerSupplierFactory implements Factory {
   private final Provider contextProvider;
   private final Provider firstOptionalProvider;
   private final Provider gaiaProvider;
   private final Provider configFlagsProvider;
   private final Provider taskRunnerProvider;
   private final Provider ioProvider;
   private final Provider loaderProvider;
   private final Provider secondOptionalProvider;

   @Override
   public final Object get() {
      ExtraDexRegistry registry = (ExtraDexRegistry)this.loaderProvider.get();
      Context context = (Context)this.contextProvider.get();
      TaskRunnerNonUi taskRunner = (TaskRunnerNonUi)this.taskRunnerProvider.get();
      GsaConfigFlags configFlags = (GsaConfigFlags)this.configFlagsProvider.get();
      Provider ioProvider = this.ioProvider;
      Provider gaiaProvider = this.gaiaProvider;
      // Both lazies are created anew on each get call, so every supplier memoizes its own values.
      Lazy firstLazy = DoubleCheck.lazy(this.firstOptionalProvider);
      Lazy secondLazy = DoubleCheck.lazy(this.secondOptionalProvider);
      // Construction cannot yield null, so this check never throws; it makes the provides-method
      // contract explicit.
      Supplier supplier = (Supplier)Preconditions.checkNotNull(new ImageViewerFactory.ImageViewerFutureSupplier(registry, context, taskRunner, configFlags, ioProvider, gaiaProvider, firstLazy, secondLazy), "Cannot return null from a non-@Nullable @Provides method");
      return supplier;
   }

   /**
    * Parameters run registry, context, task runner, flags, I/O, account, then the two optional
    * providers. Swapping two providers would still compile, since all are raw Provider.
    */
   public ImageViewerSupplierFactory(Provider loaderProvider, Provider contextProvider, Provider taskRunnerProvider, Provider configFlagsProvider, Provider ioProvider, Provider gaiaProvider, Provider firstOptionalProvider, Provider secondOptionalProvider) {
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

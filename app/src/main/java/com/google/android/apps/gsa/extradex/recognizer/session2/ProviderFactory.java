/*
 * Each get() passes the two stored providers to the monitor method on the holder's factoryHolder
 * and returns that result, wrapped in checkNotNull.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.producers.monitoring.ProductionComponentMonitor;

public final class ProviderFactory implements Factory {
   private final ProviderHolder holder;
   private final Provider sourceProvider;
   private final Provider otherProvider;

   /**
    * Every call asks the holder's factoryHolder with both providers. As the accompanying message
    * states, the result must not be null.
    */
   @Override
   public final Object get() {
      // factoryHolder is read from the holder on every get() rather than once at construction, so
      // later calls see any change to that field.
      ProviderHolder holder = this.holder;
      Provider sourceProvider = this.sourceProvider;
      Provider otherProvider = this.otherProvider;
      return Preconditions.checkNotNull(holder.factoryHolder.monitor(sourceProvider, otherProvider), "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * None of the three arguments is checked here; a null holder first fails as a
    * NullPointerException inside get().
    */
   public ProviderFactory(ProviderHolder holder, Provider sourceProvider, Provider otherProvider) {
      this.holder = holder;
      this.sourceProvider = sourceProvider;
      this.otherProvider = otherProvider;
   }
}

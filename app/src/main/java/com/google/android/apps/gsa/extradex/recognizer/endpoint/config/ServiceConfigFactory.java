/*
 * Dagger factory that returns a ServiceConfig by asking its provider for a ServiceConfigHolder on
 * each get call and reading the holder's config field.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.config;

import com.google.android.apps.gsa.speech.service.ServiceConfigHolder;
import com.google.android.apps.gsa.speech.service.config.ServiceConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceConfigFactory implements Factory {
   private final Provider holderProvider;

   @Override
   public final Object get() {
      ServiceConfigHolder holder = (ServiceConfigHolder)this.holderProvider.get();
      // When the holder's config is still null, checkNotNull throws a NullPointerException with
      // this message, so get never returns null.
      Object config = Preconditions.checkNotNull(holder.config, "Cannot return null from a non-@Nullable @Provides method");
      return (ServiceConfig)config;
   }

   public ServiceConfigFactory(Provider holderProvider) {
      this.holderProvider = holderProvider;
   }
}

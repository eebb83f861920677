/*
 * Fills the registry field that ServiceMessageHandler later reads to start preloads. Each
 * injection asks loaderProvider again, so whether services share one registry depends on that
 * provider.
 */
package com.google.android.apps.gsa.velvet.extradex;

import dagger.MembersInjector;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import javax.inject.Provider;

/**
 * Sets moduleLoader on an ExtraDexService from loaderProvider. A null instance throws
 * NullPointerException.
 */
public final class ServiceMembersInjector implements MembersInjector {
   private final Provider loaderProvider;

   @Override
   public final void injectMembers(Object instance) {
      ExtraDexService service = (ExtraDexService)instance;
      if(service == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // Injecting the same service again replaces its earlier registry instead of keeping it.
         ExtraDexRegistry registry = (ExtraDexRegistry)this.loaderProvider.get();
         service.moduleLoader = registry;
      }
   }

   public ServiceMembersInjector(Provider loaderProvider) {
      this.loaderProvider = loaderProvider;
   }
}

package com.google.android.apps.gsa.velvet.extradex;

import a.b_2;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;

/**
 * Sets moduleLoader on an ExtraDexService from loaderProvider. A null instance throws
 * NullPointerException.
 */
public final class ServiceMembersInjector implements b_2 {
   private final d.a.a_2 loaderProvider;

   @Override
   public final void an(Object instance) {
      ExtraDexService service = (ExtraDexService)instance;
      if(service == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         ExtraDexRegistry registry = (ExtraDexRegistry)this.loaderProvider.get();
         service.moduleLoader = registry;
      }
   }

   public ServiceMembersInjector(d.a.a_2 loaderProvider) {
      this.loaderProvider = loaderProvider;
   }
}

package com.google.android.apps.gsa.velvet.extradex;

import a.b_2;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;

/**
 * Sets moduleLoader on an ExtraDexHostProvider and fetches a registry from loaderProvider on each
 * injection.
 */
public final class HostProviderMembersInjector implements b_2 {
   private final d.a.a_2 loaderProvider;

   public HostProviderMembersInjector(d.a.a_2 loaderProvider) {
      this.loaderProvider = loaderProvider;
   }

   @Override
   public final void an(Object instance) {
      ExtraDexHostProvider provider = (ExtraDexHostProvider)instance;
      // A null instance fails with NullPointerException instead of being skipped.
      if(provider == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         ExtraDexRegistry registry = (ExtraDexRegistry)this.loaderProvider.get();
         provider.moduleLoader = registry;
      }
   }
}

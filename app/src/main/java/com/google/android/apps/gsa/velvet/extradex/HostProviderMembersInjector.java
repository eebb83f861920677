/*
 * Dagger members injector that sets an ExtraDexHostProvider's moduleLoader field from the supplied
 * provider, fetching a registry on each injection.
 */
package com.google.android.apps.gsa.velvet.extradex;

import dagger.MembersInjector;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import javax.inject.Provider;

public final class HostProviderMembersInjector implements MembersInjector {
   private final Provider loaderProvider;

   public HostProviderMembersInjector(Provider loaderProvider) {
      this.loaderProvider = loaderProvider;
   }

   @Override
   public final void injectMembers(Object instance) {
      ExtraDexHostProvider provider = (ExtraDexHostProvider)instance;
      if(provider == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // The provider is queried on every injection, so whether instances share one registry
         // depends on its binding.
         ExtraDexRegistry registry = (ExtraDexRegistry)this.loaderProvider.get();
         provider.moduleLoader = registry;
      }
   }
}

/*
 * Dagger members injector that fills LearnMoreFragment's webViewBinder and configFlags from two
 * providers, rejecting a null target with NullPointerException. Each injectMembers call asks both
 * providers again, so whether fragments share instances depends on how the providers are bound.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import com.google.android.apps.gsa.search.core.WebViewBinder;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LearnMoreFragmentMembersInjector implements MembersInjector {
   private final Provider webViewBinderProvider;
   private final Provider configFlagsProvider;

   @Override
   public final void injectMembers(Object obj) {
      LearnMoreFragment learnMoreFragment = (LearnMoreFragment) obj;
      if (learnMoreFragment == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      }
      learnMoreFragment.webViewBinder = (WebViewBinder) this.webViewBinderProvider.get();
      learnMoreFragment.configFlags = (GsaConfigFlags) this.configFlagsProvider.get();
   }

   public LearnMoreFragmentMembersInjector(Provider webViewBinderProvider, Provider configFlagsProvider) {
      this.webViewBinderProvider = webViewBinderProvider;
      this.configFlagsProvider = configFlagsProvider;
   }
}

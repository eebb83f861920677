package com.google.android.googlequicksearchbox;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SearchActivity's four providers (config flags, the string config, the search URL helper
 * and the user preferences), which the activity reads only on the routes that need them. A null
 * instance throws NullPointerException.
 */
public final class SearchActivityMembersInjector implements MembersInjector {
   private final Provider configFlagsProvider;
   private final Provider stringConfigProvider;
   private final Provider urlBuilderProvider;
   private final Provider preferencesProvider;

   @Override
   public final void injectMembers(Object instance) {
      SearchActivity activity = (SearchActivity)instance;
      if(activity == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         activity.configFlagsProvider = this.configFlagsProvider;
         activity.stringConfigProvider = this.stringConfigProvider;
         activity.urlBuilderProvider = this.urlBuilderProvider;
         activity.preferencesProvider = this.preferencesProvider;
      }
   }

   public SearchActivityMembersInjector(Provider configFlagsProvider, Provider stringConfigProvider, Provider urlBuilderProvider, Provider preferencesProvider) {
      this.configFlagsProvider = configFlagsProvider;
      this.stringConfigProvider = stringConfigProvider;
      this.urlBuilderProvider = urlBuilderProvider;
      this.preferencesProvider = preferencesProvider;
   }
}

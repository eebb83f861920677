/*
 * Dagger factory that supplies the config preferences: each get() resolves a ConfigProvider from
 * the injected provider and returns its PreferencesWrapper, failing rather than handing out null.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigPreferencesProvider implements Factory {
   private final Provider configProvider;

   public ConfigPreferencesProvider(Provider configProvider) {
      this.configProvider = configProvider;
   }

   @Override
   public final Object get() {
      // Resolved again on every call; nothing in this class caches the config provider or its
      // preferences.
      PreferencesWrapper preferences = ((ConfigProvider)this.configProvider.get()).getConfigPreferences();
      return Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
   }
}

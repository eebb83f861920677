package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;

/**
 * Hands out the ConfigProvider's config preferences. UserPrefsProvider has the same shape but
 * calls getUserPreferences(), so keep the two apart.
 */
public final class ConfigPreferencesProvider implements a.a.d_2 {
   private final d.a.a_2 configProvider;

   public ConfigPreferencesProvider(d.a.a_2 configProvider) {
      this.configProvider = configProvider;
   }

   @Override
   public final Object get() {
      PreferencesWrapper preferences = ((ConfigProvider)this.configProvider.get()).getConfigPreferences();
      return (PreferencesWrapper)a.a.k_2.b(preferences, "Cannot return null from a non-@Nullable @Provides method");
   }
}

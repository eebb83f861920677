package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;

/**
 * Hands out the ConfigProvider's user preferences. ConfigPreferencesProvider has the same shape
 * but calls getConfigPreferences().
 */
public final class UserPrefsProvider implements a.a.d_2 {
   private final d.a.a_2 configProvider;

   public UserPrefsProvider(d.a.a_2 configProvider) {
      this.configProvider = configProvider;
   }

   @Override
   public final Object get() {
      PreferencesWrapper preferences = ((ConfigProvider)this.configProvider.get()).getUserPreferences();
      return (PreferencesWrapper)a.a.k_2.b(preferences, "Cannot return null from a non-@Nullable @Provides method");
   }
}

/*
 * Supplies the user preferences held by the ConfigProvider for injection, looking them up through
 * that provider on every get().
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Hands out the ConfigProvider's user preferences. ConfigPreferencesProvider has the same shape
 * but calls getConfigPreferences().
 */
public final class UserPrefsProvider implements Factory {
   private final Provider configProvider;

   public UserPrefsProvider(Provider configProvider) {
      this.configProvider = configProvider;
   }

   @Override
   public final Object get() {
      // The lookup runs on each call, so whatever object the ConfigProvider returns at that moment
      // is the one handed out.
      PreferencesWrapper preferences = ((ConfigProvider)this.configProvider.get()).getUserPreferences();
      // If getUserPreferences returns null, checkNotNull throws NullPointerException with this
      // message instead of injecting null.
      return Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
   }
}

/*
 * Dagger factory that resolves a PreferencesWrapper from the injected provider and hands it out
 * typed as SharedPreferences.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DefaultSharedPreferencesProvider implements Factory {
   private final Provider preferences;

   public DefaultSharedPreferencesProvider(Provider preferences) {
      this.preferences = preferences;
   }

   @Override
   public final Object get() {
      PreferencesWrapper preferences = (PreferencesWrapper)this.preferences.get();
      // checkNotNull throws NullPointerException with this message if the provider yields null;
      // otherwise the result is cast to SharedPreferences for callers bound to that type.
      return (SharedPreferences)Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
   }
}

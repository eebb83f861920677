/*
 * Dagger factory that resolves a PreferencesWrapper on each get() and returns it typed as
 * SharedPreferences.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesProvider implements Factory {
   private final Provider preferences;

   public SharedPreferencesProvider(Provider preferences) {
      this.preferences = preferences;
   }

   @Override
   public final Object get() {
      PreferencesWrapper preferences = (PreferencesWrapper)this.preferences.get();
      // A null from the provider makes checkNotNull throw NullPointerException with this message
      // instead of returning null.
      return (SharedPreferences)Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
   }
}

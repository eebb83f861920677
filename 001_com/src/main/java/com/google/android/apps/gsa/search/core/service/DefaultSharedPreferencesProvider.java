package com.google.android.apps.gsa.search.core.service;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;

public final class DefaultSharedPreferencesProvider implements a.a.d_2 {
   private final d.a.a_2 preferences;

   public DefaultSharedPreferencesProvider(d.a.a_2 preferences) {
      this.preferences = preferences;
   }

   @Override
   public final Object get() {
      // The same code as in SharedPreferencesProvider: the wrapper is returned as
      // SharedPreferences, and the cast fails if it is not one.
      PreferencesWrapper preferences = (PreferencesWrapper)this.preferences.get();
      return (SharedPreferences)a.a.k_2.b(preferences, "Cannot return null from a non-@Nullable @Provides method");
   }
}

package com.google.android.apps.gsa.search.core.service;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;

public final class SharedPreferencesProvider implements a.a.d_2 {
   private final d.a.a_2 preferences;

   public SharedPreferencesProvider(d.a.a_2 preferences) {
      this.preferences = preferences;
   }

   @Override
   public final Object get() {
      // The wrapper object itself is returned as SharedPreferences. If it is not a
      // SharedPreferences, the cast throws ClassCastException.
      PreferencesWrapper preferences = (PreferencesWrapper)this.preferences.get();
      return (SharedPreferences)a.a.k_2.b(preferences, "Cannot return null from a non-@Nullable @Provides method");
   }
}

/*
 * Adapts a SharedPreferences to the PreferencesReader interface, returning false, null or 0 for
 * missing keys. CustomTabsWorker uses it to restore the integration's saved state, and it only
 * reads, never writes back.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.customtabs.PreferencesReader;

/**
 * Proxies reads of the custom tabs state to SharedPreferences.
 */
public class CustomTabsPreferencesReader implements PreferencesReader {

  private final SharedPreferences preferences;

  public CustomTabsPreferencesReader(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  @Override
  public final boolean getBoolean(String key) {
    return preferences.getBoolean(key, false);
  }

  @Override
  public final String getString(String key) {
    return preferences.getString(key, null);
  }

  @Override
  public final int getInteger(String key) {
    return preferences.getInt(key, 0);
  }
}

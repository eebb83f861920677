/*
 * Adapts UserPreferences2 to the PreferencesReader interface with the same defaults as
 * CustomTabsPreferencesReader (false, null and 0 for missing keys), so integration state can be
 * read from startup preferences. EntryPoint hands it out through
 * createCustomTabsStartupPreferencesReader.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import com.google.android.apps.gsa.shared.customtabs.PreferencesReader;
import com.google.android.apps.gsa.shared.util.UserPreferences2;

/**
 * Proxies reads of the custom tabs state to the startup preferences.
 */
public class StartupPreferencesReader implements PreferencesReader {

  private final UserPreferences2 startupPreferences;

  public StartupPreferencesReader(UserPreferences2 startupPreferences) {
    this.startupPreferences = startupPreferences;
  }

  @Override
  public final boolean getBoolean(String key) {
    return startupPreferences.getBoolean(key, false);
  }

  @Override
  public final String getString(String key) {
    return startupPreferences.getString(key, null);
  }

  @Override
  public final int getInteger(String key) {
    return startupPreferences.getInt(key, 0);
  }
}

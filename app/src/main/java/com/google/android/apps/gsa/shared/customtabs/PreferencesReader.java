package com.google.android.apps.gsa.shared.customtabs;

/**
 * Reads the custom tabs state from a store of preferences.
 */
public interface PreferencesReader extends CustomTabsPreferencesReader {
}

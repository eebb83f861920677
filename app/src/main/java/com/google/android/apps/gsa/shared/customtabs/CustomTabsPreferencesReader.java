/*
 * Read side matching CustomTabsPreferencesEditor, fetching boolean, integer and string values by
 * key.
 */
package com.google.android.apps.gsa.shared.customtabs;

public interface CustomTabsPreferencesReader {
    boolean getBoolean(String str);

    int getInteger(String str);

    String getString(String str);
}

/*
 * Write side of the custom tabs preferences, storing boolean, int and string values by key.
 */
package com.google.android.apps.gsa.shared.customtabs;

public interface CustomTabsPreferencesEditor {
    void putBoolean(String str, boolean z);

    void putInt(String str, int i);

    void putString(String str, String str2);
}

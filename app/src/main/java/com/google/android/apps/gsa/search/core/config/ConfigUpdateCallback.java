/*
 * Callback that receives two PreferencesWrapper instances, a preference key and three int values,
 * whose meaning is left to implementations.
 */
package com.google.android.apps.gsa.search.core.config;

import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;

public interface ConfigUpdateCallback {
    void onPrefsChanged(PreferencesWrapper preferencesWrapper, PreferencesWrapper otherPreferencesWrapper, String key, int firstValue, int secondValue, int thirdValue);
}

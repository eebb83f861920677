/*
 * Extends SharedPreferences so that edit() returns a PreferencesEditor. It adds reads for byte
 * arrays, int arrays and per-key maps, and calls to commit or discard changes.
 */
package com.google.android.apps.gsa.search.core.preferences;

import android.content.SharedPreferences;

import java.util.Map;

public interface PreferencesWrapper extends SharedPreferences {
    void commitAll();

    void discardChanges();

    PreferencesEditor editPreferences();

    @Override
    PreferencesEditor edit();

    Map<String, ?> getMapForKey(String key);

    int[] getIntArray(String key);

    byte[] getBytes(String key, byte[] defaultValue);
}

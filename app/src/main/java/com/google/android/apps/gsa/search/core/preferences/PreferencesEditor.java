/*
 * Declares an editor that extends SharedPreferences.Editor with setters that return this interface
 * type, so calls can be chained. It adds byte-array and int-array values and a call to remove a
 * key.
 */
package com.google.android.apps.gsa.search.core.preferences;

import android.content.SharedPreferences;

import java.util.Set;

public interface PreferencesEditor extends SharedPreferences.Editor {
    PreferencesEditor setBoolean(String key, boolean value);

    PreferencesEditor putBytes(String key, byte[] value);

    PreferencesEditor setFloat(String key, float value);

    PreferencesEditor setInt(String key, int value);

    PreferencesEditor putIntArray(String key, int[] value);

    PreferencesEditor setLong(String key, long value);

    PreferencesEditor setString(String key, String value);

    PreferencesEditor setStringSet(String key, Set<String> values);

    PreferencesEditor removeKey(String key);
}

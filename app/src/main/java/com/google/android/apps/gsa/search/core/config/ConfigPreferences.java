/*
 * Static helpers that write config state to preferences. One sets the register_to_phenotype
 * boolean in SharedPreferences, and the other stores a byte array under the
 * gsa_config_not_committed_DATA key. Both finish with apply() rather than a blocking commit.
 */
package com.google.android.apps.gsa.search.core.config;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;

public class ConfigPreferences {
    public static void markRegistered(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().putBoolean("register_to_phenotype", true).apply();
    }

    public static void saveUncommittedConfig(PreferencesWrapper preferencesWrapper, byte[] data) {
        preferencesWrapper.editPreferences().putBytes("gsa_config_not_committed_DATA", data).apply();
    }
}
